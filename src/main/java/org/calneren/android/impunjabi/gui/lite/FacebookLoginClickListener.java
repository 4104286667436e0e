/*
 * Toggles Facebook login from one button. An open session is closed and its token cleared. A
 * session that is neither open nor closed is opened for reading with the parent's permissions and
 * status callback. A closed session is replaced with a fresh one from getFacebookSession and
 * opened. The button is first marked as a Facebook login and the buttons are disabled; only the
 * log-out branch re-enables them here.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

import com.facebook.Session;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class FacebookLoginClickListener implements View.OnClickListener{

	LoginOAuthGUI parent;

	FacebookLoginClickListener(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void onClick(View v) {
		//for facebook
		parent.loginType = LoginType.FACEBOOK;
		parent.setButtonsEnabled(false);

		if(parent.session == null)return;											
		if (parent.session.isOpened()) {
			MessengerUtils.debugLog("facebook logging out");
			parent.session.closeAndClearTokenInformation();
			parent.facebookLoginButton.setText("Login with Facebook");
			parent.setButtonsEnabled(true);
		} else if (!parent.session.isOpened() && !parent.session.isClosed()) {		//open the session
			MessengerUtils.debugLog("facebook logging in");
			parent.session.openForRead(new Session.OpenRequest(parent)
			.setPermissions(parent.permissions)
			.setCallback(parent.statusCallback));
		} else if(!parent.session.isOpened()){										//clean the session and try again
			// Only a closed session reaches this branch, since the earlier branches take the
			// opened case and the not-yet-closed case.
			MessengerUtils.debugLog("facebook logging in again");
			parent.session = null;
			parent.session = parent.getFacebookSession();
			parent.session.openForRead(new Session.OpenRequest(parent)
			.setPermissions(parent.permissions)
			.setCallback(parent.statusCallback));
		}
	}

}
