/*
 * Takes a result object from the Google client and stores it on the parent, then starts the
 * parent's Google resolution. This happens only while a login is in progress and no resolution is
 * already running.
 */
package org.calneren.android.impunjabi.gui.lite;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class GooglePlusConnectionFailedListener implements com.google.android.gms.common.api.i{

	LoginOAuthGUI parent;

	GooglePlusConnectionFailedListener(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void a(com.google.android.gms.common.a result) {
		if(parent.resolving==true || parent.loginInProgress==false)return;
		parent.connectionResult = result;
		MessengerUtils.debugLog("login failed. trying resolution");
		parent.startGoogleResolution();
	}

}
