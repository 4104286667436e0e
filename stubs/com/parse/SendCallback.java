package com.parse;

/**
 * Stand-in for Parse's send callback: told when a push has been handed on, with the error if any.
 */
public abstract class SendCallback {

	public abstract void done(ParseException e);
}
