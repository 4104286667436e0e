/*
 * Receives Facebook session state changes for the login screen. When no exception is passed and
 * the session is open, it asks the parent to request user info. A closed state is only logged and
 * changes nothing.
 */
package org.calneren.android.impunjabi.gui.lite;

import com.facebook.Session;
import com.facebook.SessionState;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class FacebookStatusCallback implements Session.StatusCallback{

	LoginOAuthGUI parent;

	FacebookStatusCallback(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		MessengerUtils.debugLog("fb status call back: exception: "+exception);
		if (exception == null) {
			if (session.isOpened()) {
				MessengerUtils.debugLog("state is opened. getting user info");
				parent.requestUserInfo(session);
			} else if (state.isClosed()) {
				MessengerUtils.debugLog("state is closed.");
			}
		}
	}

}
