package org.calneren.android.impunjabi.gui.lite;

import android.os.Bundle;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Reacts to callbacks from the Google client. The Bundle callback fetches user info through the
 * parent, but only when Google+ is the chosen login type. The int callback only logs.
 */
class GooglePlusConnectionCallbacks implements com.google.android.gms.common.api.h{

	LoginOAuthGUI parent;

	GooglePlusConnectionCallbacks(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void a(Bundle connectionHint) {		//GoogleClient invoke this method for connection.
		if(parent.loginType==LoginType.GOOGLEPLUS){
			MessengerUtils.debugLog("google user logged in. now getting info.");
			parent.fetchUserInfo();							//auth further and save it
		}
	}

	@Override
	public void a(int cause) {
		MessengerUtils.debugLog("user in in temp disconnected mode");
	}

}
