package com.facebook;

/**
 * Stand-in for the states of a Facebook session.
 */
public enum SessionState {
	/**
	 * Lacks Facebook's CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED states.
	 */
	CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
