package com.parse;

/**
 * Stand-in for Parse's error: why a push could not be sent.
 */
public class ParseException extends Exception {

	/**
	 * Takes no error code, unlike Parse's exception.
	 */
	public ParseException(String message) {
		super(message);
	}
}
