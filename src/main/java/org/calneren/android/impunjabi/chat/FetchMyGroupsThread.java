package org.calneren.android.impunjabi.chat;

import android.content.SharedPreferences;
import android.os.Message;

import com.parse.PushService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.calneren.android.impunjabi.gui.lite.ChatPrivateGUI;
import org.calneren.android.impunjabi.gui.lite.IMPunjabiApplication;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Same flow as FetchAllGroupsThread, but for the private groups of the stored "user_email",
 * reporting to ChatPrivateGUI.
 */
class FetchMyGroupsThread extends Thread {

	@Override
	public void run() {

		try{

			MessengerUtils.debugLog( "Now in ChatManager.fetchMyGroups()" );
			
			ChatGroupData.groupsJson = new JSONArray("[]");
			ChatGroupData.groups = new HashMap<String, ArrayList<String>>();
			ChatGroupData.groups.clear();
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> descriptions = new ArrayList<String>();
			
            // An empty string is sent if no email is stored.
            String params = MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", ""));
            String responseString = ServerApi.postRequest( "getgroups", new String[]{ params } );
			// This exact "[]" check has to come before the length test below, because "[]" is
			// shorter than 20 and would otherwise be dropped without any message. The cached
			// fallback default "[]" also lands here.
			if ( responseString.replaceAll("\n", "").replaceAll("\r", "").equals("[]") ) {
				
			    // if user has no private chat group
		        ChatGroupData.message = Message.obtain();
	            ChatGroupData.message.obj = "NO_PRIVATE_CHATROOM_AVAILABLE"; // this is text object. we can send whatever we want
	            // This path needs ChatPrivateGUI.messageHandler to be set. A null handler throws,
	            // and the outer catch takes it, so nothing is sent.
	            ChatPrivateGUI.messageHandler.sendMessage(ChatGroupData.message);
	            
			} else {

				if ( responseString != null && responseString.length() >= 20 && !responseString.contains("<!DOCTYPE html><html>  <hea") ) {

					ChatGroupData.groupsJson = new JSONArray(responseString);
					MessengerUtils.debugLog( "# of groups: " + ChatGroupData.groupsJson.length() );

					SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
					// Cached for ServerApi to return when the host cannot be resolved.
					editor.putString("lasttime_groups", responseString);
					editor.putInt("private_group_count", ChatGroupData.groupsJson.length());
					editor.commit();
					
					for ( int i = 0; i < ChatGroupData.groupsJson.length(); i++ ) {

						ids.add(ChatGroupData.groupsJson.getJSONObject(i).getString("groupid"));
						names.add(MessengerUtils.decryptFromBase64(ChatGroupData.groupsJson.getJSONObject(i).getString("groupname")));
						descriptions.add(MessengerUtils.decryptFromBase64(ChatGroupData.groupsJson.getJSONObject(i).getString("groupdescription")));

					} // for loop for getting each name ends

					if ( names != null && names.size() > 0 ) {

						ChatGroupData.groups.put("IDS", ids);
						ChatGroupData.groups.put("NAMES", names);
						ChatGroupData.groups.put("DESCRIPTIONS", descriptions);						
						
						// Group ids go to MessengerGUI.privateGroupIds and decoded names to
						// MessengerGUI.privateGroupNames. Both keep the order of the JSON array.
						MessengerGUI.privateGroupIds = ids;
						MessengerGUI.privateGroupNames = names;

						// start private group push notification service
						if ( MessengerGUI.privateGroupIds != null ) {
							for ( String id : MessengerGUI.privateGroupIds ) {
								// Private groups use the same "grp" plus id channel scheme as
								// public forums.
								PushService.subscribe(IMPunjabiApplication.appContext, "grp" + id, MessengerGUI.class);
							}
						} // if block ends

						// send this list to ChatGUI
						if ( ChatPrivateGUI.messageHandler != null ) {

							ChatGroupData.message = Message.obtain();
							ChatGroupData.message.obj = "PRIVATE_CHAT_GROUP_LIST_IS_READY"; // this is text object. we can send whatever we want

							if ( ChatPrivateGUI.messageHandler != null ) {
								ChatPrivateGUI.messageHandler.sendMessage(ChatGroupData.message);
							}

						} // if block ends

					} // if block ends name != null

				} // if block ends if not null

			} // else block ends private chat group list empty

			MessengerUtils.debugLog("leaving fetchMyGroups()");

		} catch (Exception e){ e.printStackTrace(); }

	} // run ends

} // FetchMyGroupsThread class ends
