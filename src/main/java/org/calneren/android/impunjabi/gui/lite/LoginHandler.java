/*
 * Receives messages posted to the login screen, such as the one from the Facebook user callback.
 * For a USER_INFO_UPDATED text it calls saveUserInfo; any other text, or a null one, is ignored.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class LoginHandler extends Handler{

	LoginOAuthGUI parent;

	LoginHandler(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void handleMessage(Message msg){
		MessengerUtils.debugLog("got loginGUIHandler msg");
		String value = (String)msg.obj;
		if(value!=null && value.equals("USER_INFO_UPDATED")){
			parent.saveUserInfo();
		}
	}
}
