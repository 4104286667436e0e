/*
 * Downloads the public group list on a background thread and caches the raw JSON in preferences.
 * It publishes the ids and decoded names to static fields, subscribes to one push channel per
 * group, and tells the public chat screen the list is ready. run resets ChatGroupData.groupsJson
 * and groups before the request, so readers see empty data until parsing finishes. Any exception
 * is printed and ends the run.
 */
package org.calneren.android.impunjabi.chat;

import android.content.SharedPreferences;
import android.os.Message;

import com.parse.PushService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.calneren.android.impunjabi.gui.lite.ChatPublicGUI;
import org.calneren.android.impunjabi.gui.lite.IMPunjabiApplication;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class FetchAllGroupsThread extends Thread {

	@Override
	public void run() {

		try{

			MessengerUtils.debugLog( "Now in ChatManager.fetchAllGroups()" );
			ChatGroupData.groupsJson = new JSONArray("[]");
			ChatGroupData.groups = new HashMap<String, ArrayList<String>>();
			ChatGroupData.groups.clear();
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> descriptions = new ArrayList<String>();
				
			// getforums sends no parameters. On an unknown host ServerApi returns the cached
			// lasttime_forums text instead, which then goes through the same parsing.
			String responseString = ServerApi.postRequest( "getforums", new String[0] );
			
			// Replies shorter than 20 characters, such as "[]", or containing the start of an HTML
			// page are skipped. The group data then stays empty and no message is sent.
			if ( responseString != null && responseString.length() >= 20 && !responseString.contains("<!DOCTYPE html><html>  <hea") ) {

				ChatGroupData.groupsJson = new JSONArray(responseString);
				MessengerUtils.debugLog( "# of forums: " + ChatGroupData.groupsJson.length() );

				SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
				// The raw reply is cached before the loop runs, so a failure while reading an
				// entry still leaves this reply stored as the fallback.
				editor.putString("lasttime_forums", responseString);
				editor.commit();
				
				for ( int i = 0; i < ChatGroupData.groupsJson.length(); i++ ) {

					ids.add(ChatGroupData.groupsJson.getJSONObject(i).getString("groupid"));
					// groupid is taken as is, while groupname and groupdescription pass through
					// MessengerUtils.decryptFromBase64. All three lists grow together and stay
					// index-aligned.
					names.add(MessengerUtils.decryptFromBase64(ChatGroupData.groupsJson.getJSONObject(i).getString("groupname")));
					descriptions.add(MessengerUtils.decryptFromBase64(ChatGroupData.groupsJson.getJSONObject(i).getString("groupdescription")));
					
				} // for loop ends

				if ( names != null && names.size() > 0 ) {
					
					ChatGroupData.groups.put("IDS", ids);
					ChatGroupData.groups.put("NAMES", names);
					ChatGroupData.groups.put("DESCRIPTIONS", descriptions);
					
					MessengerGUI.publicGroupIds = ids;
					MessengerGUI.publicGroupNames = names;
					
					// start public group push notification service
					if ( MessengerGUI.publicGroupIds != null ) {
						for ( String id : MessengerGUI.publicGroupIds ) {
							// Each group gets its own channel, "grp" plus its id; for example, id
							// 12 gives "grp12".
							PushService.subscribe(IMPunjabiApplication.appContext, "grp" + id, MessengerGUI.class);
						}
					} // if block ends	

					// send this list to ChatGUI
					ChatGroupData.message = Message.obtain();
					ChatGroupData.message.obj = "PUBLIC_CHAT_GROUP_LIST_IS_READY"; // this is text object. we can send whatever we want
					// Without a handler the lists are still stored, but no notice is sent.
					if ( ChatPublicGUI.messageHandler != null ) {
						ChatPublicGUI.messageHandler.sendMessage(ChatGroupData.message);
					}

				} // if block ends

			} // if block ends

			MessengerUtils.debugLog("leaving ChatManager.fetchAllGroups()");

		} catch (Exception e){ e.printStackTrace(); }

	} // run ends

} // FetchAllGroupsThread class ends
