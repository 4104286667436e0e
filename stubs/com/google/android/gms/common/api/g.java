package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in, under the shrunk names the code calls, for the Google+ sign-in client (Google can't be
 * reached here): a() connect, b() disconnect, c() is connected, d() is connecting, e() the signed-in
 * account. Nobody is signed in: a connection fails with SIGN_IN_REQUIRED and no resolution, unless
 * a test's own call to setAccount has given the account it then connects with. Callbacks come on
 * the main thread.
 */
public class g {

	private static Account givenAccount;

	private final h callbacks;
	private final i failedListener;
	private Account account;
	private boolean connecting;

	public g(Context context, h callbacks, i failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public static void setAccount(String name, String email, String pictureUrl) {
		givenAccount = name == null ? null : new Account(name, email, pictureUrl);
	}

	public void a() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				account = givenAccount;
				if (account != null) {
					callbacks.a((android.os.Bundle) null);
				} else {
					failedListener.a(new com.google.android.gms.common.a(
							com.google.android.gms.common.a.SIGN_IN_REQUIRED, null));
				}
			}
		});
	}

	public void b() {
		connecting = false;
		account = null;
	}

	public boolean c() {
		return account != null;
	}

	public boolean d() {
		return connecting;
	}

	public Account e() {
		return account;
	}

	public static class Account {
		public final String name;
		public final String email;
		public final String pictureUrl;

		Account(String name, String email, String pictureUrl) {
			this.name = name;
			this.email = email;
			this.pictureUrl = pictureUrl;
		}
	}
}
