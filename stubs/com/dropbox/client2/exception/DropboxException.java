package com.dropbox.client2.exception;

/**
 * Stand-in for Dropbox's error: a file could not be stored or shared.
 */
public class DropboxException extends Exception {

	public DropboxException(String message, Throwable cause) {
		super(message, cause);
	}
}
