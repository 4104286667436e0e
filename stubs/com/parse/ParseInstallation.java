package com.parse;

/**
 * Stand-in for this device's Parse installation: there is no Parse server to save it to.
 */
public class ParseInstallation {

	private static final ParseInstallation current = new ParseInstallation();

	public static ParseInstallation getCurrentInstallation() {
		return current;
	}

	/**
	 * Does nothing in this stub, unlike Parse, which uploads the installation.
	 */
	public void saveInBackground() {
	}
}
