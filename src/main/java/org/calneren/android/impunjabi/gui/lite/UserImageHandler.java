/*
 * Sets the profile picture from a Bitmap carried in a message's obj. A message whose obj is null
 * leaves the picture unchanged.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class UserImageHandler extends Handler{
	
	UserInfoGUI parent;
	UserImageHandler(UserInfoGUI userInfoGUI){
		parent = userInfoGUI;
	}

	//this handler holds image update only
	@Override
	public void handleMessage(Message msg){
		MessengerUtils.debugLog("imageHandler got message: "+msg);
		Bitmap value = (Bitmap)msg.obj;
		if(value != null) parent.profilePicture.setImageBitmap(value);
	}
}
