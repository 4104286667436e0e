package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in, under the shrunk name the code calls, for the Google sign-in client's connection
 * callbacks: a(Bundle) when connected, a(int) when the connection is suspended.
 */
public interface h {
	void a(Bundle connectionHint);

	void a(int cause);
}
