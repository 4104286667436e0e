package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Stand-in for a Facebook sign-in session (Facebook can't be reached here). Nobody is signed in:
 * opening fails as a refused login does, unless a test's own call to setAccount has given the
 * account that the session then opens with. Callbacks come on the main thread.
 */
public class Session {

	private static Session activeSession;
	private static GraphUser givenAccount;

	private SessionState state = SessionState.CREATED;
	GraphUser user;

	public Session(Context context) {
	}

	public static void setAccount(GraphUser account) {
		givenAccount = account;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		user = null;
	}

	/**
	 * Starts no login screen and never uses the permissions; the outcome comes only from
	 * setAccount, where Facebook's SDK shows its login UI.
	 */
	public void openForRead(final OpenRequest request) {
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				if (givenAccount != null) {
					user = givenAccount;
					state = SessionState.OPENED;
				} else {
					state = SessionState.CLOSED_LOGIN_FAILED;
					error = new Exception("login refused: no Facebook account on this device");
				}
				if (request.callback != null) {
					request.callback.call(Session.this, state, error);
				}
			}
		});
	}

	/**
	 * Always false and ignores the result, unlike Facebook's Session, which handles its own login
	 * activity's result and returns true for it.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		List<String> permissions;
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
