package com.google.android.gms.plus.d;

import com.google.android.gms.common.api.g;

/**
 * Stand-in, under the shrunk name the code calls, for the Google+ account calls: a(client) clears
 * the default account, so the client is no longer signed in with it.
 */
public class h {

	public static void a(g client) {
		client.b();
	}
}
