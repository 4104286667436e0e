package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

/**
 * Stand-in for a Dropbox session (Dropbox can't be reached here): it holds the access token it is
 * given; the browser sign-in it would start has nothing to open, so it never succeeds.
 */
public class AndroidAuthSession {

	private final AppKeyPair appKeys;
	private String accessToken;

	public AndroidAuthSession(AppKeyPair appKeys) {
		this.appKeys = appKeys;
	}

	public void setOAuth2AccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOAuth2AccessToken() {
		return accessToken;
	}

	public void startOAuth2Authentication(Context context) {
	}

	/**
	 * Always false here; in the Dropbox SDK it becomes true once the browser sign-in has
	 * succeeded.
	 */
	public boolean authenticationSuccessful() {
		return false;
	}

	public void finishAuthentication() {
	}
}
