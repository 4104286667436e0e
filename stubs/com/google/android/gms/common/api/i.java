package com.google.android.gms.common.api;

/**
 * Stand-in, under the shrunk name the code calls, for the Google sign-in client's listener of a
 * failed connection.
 */
public interface i {
	void a(com.google.android.gms.common.a result);
}
