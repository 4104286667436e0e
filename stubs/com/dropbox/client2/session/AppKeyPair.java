package com.dropbox.client2.session;

/**
 * Stand-in for Dropbox's app key pair: the key and secret the app is registered with.
 */
public class AppKeyPair {

	public final String key;
	public final String secret;

	public AppKeyPair(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
