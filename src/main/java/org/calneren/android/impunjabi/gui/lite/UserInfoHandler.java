/*
 * Shows fetched user info on screen. On an INFO_UPDATED message it fills the name and status text
 * views from the parent's fields, and it sets the profile bitmap only if one was loaded.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;

import org.calneren.android.impunjabi.utility.MessengerUtils;

//this handler shows the loaded user info
class UserInfoHandler extends Handler{
	
	UserInfoGUI parent;
	UserInfoHandler(UserInfoGUI userInfoGUI){
		parent = userInfoGUI;
	}
	
	@Override
	public void handleMessage(Message msg){
		MessengerUtils.debugLog("infoHandler got message: "+msg);
		String value = (String)msg.obj;
		if(value.equals("INFO_UPDATED")){
			parent.userNameText.setText(parent.userFullName);
			parent.userStatusText.setText(parent.userStatus);
			if(parent.profileBitmap != null) parent.profilePicture.setImageBitmap(parent.profileBitmap);
		}
	}
}
