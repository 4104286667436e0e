/*
 * Fetches up to 50 recent messages of the current group on a background thread. It stores them in
 * MessengerGUI.messagesArray and caches them in preferences, then tells the UI through
 * MessengerGUI.handler with MESSAGES_UPDATED or GROUP_DOESNOT_HAVE_ANY_MESSAGE. The request and
 * the state updates happen while holding the MessengerGUI class lock, so two of these fetches
 * cannot run their requests at the same time.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Message;

import com.parse.PushService;

import org.json.JSONArray;
import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

//gets the latest messages of the current group
class FetchMessagesThread extends Thread {
	@Override
	public void run() {
		try {
			setName("thread 02");
			MessengerUtils.debugLog("new thread started: " + this.getName());
			synchronized(MessengerGUI.class) {
				MessengerGUI.isRunning = true;
				MessengerUtils.debugLog("subscribed push channels (1): " + PushService.getSubscriptions(IMPunjabiApplication.appContext).toString());
				
				// The arguments are the current group id (default 1001), a count of 50 and a
				// client tag. The blocking request runs inside the lock.
				String responseText = ServerApi.postRequest("getmessages", new String[]{
						MessengerGUI.prefs.getString("current_group_id", "1001"),
						"50",
						"android_"});
				MessengerGUI.isRunning = false;
				
				// Several responses count as an empty group: null, under 20 characters, an HTML
				// page, or the no-message marker. In each case the UI shows its placeholder
				// instead of parsing.
				if (responseText == null || responseText.length() < 20 || 
						responseText.contains("<!DOCTYPE html><html>  <hea") ||
						responseText.contains("GROUP_HAS_NO_MESSAGE")) {
					Message msg = Message.obtain();
					msg.obj = "GROUP_DOESNOT_HAVE_ANY_MESSAGE";
					MessengerGUI.handler.sendMessage(msg);
				} else {
					// A response that passes the checks but is not a JSON array throws here. The
					// outer catch only logs it, and the previous messagesArray is kept.
					MessengerGUI.messagesArray = new JSONArray(responseText);					
					MessengerUtils.debugLog("# of msgs: " + MessengerGUI.messagesArray.length());

					SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
					// The raw text is cached under lasttime_messages. MessageHandler's empty-group
					// path resets this key to [].
					editor.putString("lasttime_messages", responseText);
					editor.commit();					
					
					Message msg = Message.obtain();
					msg.obj = "MESSAGES_UPDATED";
					MessengerGUI.handler.sendMessage(msg);
				}
			}
			MessengerUtils.debugLog("leaving MessengerGUI.fetchMessages()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
