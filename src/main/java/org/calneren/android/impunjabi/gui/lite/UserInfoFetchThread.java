/*
 * Runs on its own thread to fetch the selected user's profile from the server. It decodes the full
 * name, status and picture fields through decryptFromBase64 and reorderSihari, and starts the
 * picture download. It then posts INFO_UPDATED to the load handler, which shows the fields. Any
 * exception is printed and leaves the screen untouched.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;

import org.json.JSONArray;
import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class UserInfoFetchThread extends Thread{
	
	UserInfoGUI parent;
	UserInfoFetchThread(UserInfoGUI userInfoGUI){
		parent = userInfoGUI;
	}

	@Override
	public void run(){
		try{
			String response = ServerApi.postRequest("getuserinfo", new String[]{MessengerGUI.selectedUserId});
			// Responses shorter than 20 characters or containing the start of an HTML page count
			// as errors and end the thread without a message.
			if(response==null || response.length()<20 || response.contains("<!DOCTYPE html><html>  <hea")){MessengerUtils.debugLog("user info: returned error");return;}
			JSONArray readerArray = new JSONArray(response);
			// Exactly one user object is expected; any other count ends without updating.
			if(readerArray.length()!=1)return;
			parent.userFullName = MessengerUtils.reorderSihari(MessengerUtils.decryptFromBase64(readerArray.getJSONObject(0).getString("fullname")));
			parent.userStatus = MessengerUtils.reorderSihari(MessengerUtils.decryptFromBase64(readerArray.getJSONObject(0).getString("status")));
			parent.userSnap = MessengerUtils.reorderSihari(MessengerUtils.decryptFromBase64(readerArray.getJSONObject(0).getString("snap")));
			parent.profileBitmap = MessengerGUI.imageLoader.loadBitmap(parent.userSnap, parent.refreshHandler);			//send image download request to imageLoader			
			Message msg = Message.obtain();
			msg.obj = "INFO_UPDATED";
			parent.loadHandler.sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
