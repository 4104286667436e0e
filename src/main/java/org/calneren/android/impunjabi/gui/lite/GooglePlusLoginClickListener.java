/*
 * Handles the Google+ button. It records Google+ as the login type, disables the buttons and sets
 * loginInProgress; the connection-failed listener requires that flag before it starts a
 * resolution. One of three branches then runs on the client's state. Only the log-out branch
 * restores the button label and re-enables the buttons.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class GooglePlusLoginClickListener implements View.OnClickListener{

	LoginOAuthGUI parent;

	GooglePlusLoginClickListener(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void onClick(View v) {
		//for google
		parent.loginType = LoginType.GOOGLEPLUS;
		parent.setButtonsEnabled(false);

		parent.loginInProgress = true;
		if(parent.plusClient == null)return;
		if(parent.plusClient.c()){													//user simply wants to log out for now.
			MessengerUtils.debugLog("google logging out");
			com.google.android.gms.plus.d.h.a(parent.plusClient);
			parent.plusClient.b();
			parent.googlePlusLoginButton.setText("Login with Google");
			parent.setButtonsEnabled(true);
		}else if(parent.plusClient.d()){											//already connecting, wait for it
		}else{
			//not connected yet, login
			MessengerUtils.debugLog("google logging in");
			parent.plusClient.a();
			parent.startGoogleResolution();
		}
	}

}
