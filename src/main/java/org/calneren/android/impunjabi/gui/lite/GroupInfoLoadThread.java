/*
 * Background thread that fetches the current group's name and description and hands them to the
 * settings screen. It posts "getgroupinfo" with the stored current_group_id and parses the reply
 * as a JSON array. It decrypts the values into SettingsGUI's static fetched fields and then sends
 * GOT_GROUP_INFO to SettingsGUI.handler. That handler copies the fields into the input views on
 * its own thread.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class GroupInfoLoadThread extends Thread {

	final SettingsGUI owner;

	GroupInfoLoadThread(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void run() {
		// fetch the current group's name and description from the server
		JSONArray groupInfo;
		try {
			String responseString = ServerApi
					.postRequest("getgroupinfo",
							new String[] { MessengerGUI.prefs.getString(
									"current_group_id", "") });

			// A reply counts only if it is non-null, at least 20 characters long and, once
			// upper-cased, free of the HTML doctype prefix. Any other reply sends no message.
			if (responseString != null && responseString.length() >= 20
					&& !responseString.toUpperCase().contains("<!DOCTYPE HTML><HTML ")) {

				groupInfo = new JSONArray(responseString);
				MessengerUtils.debugLog("# of groups in info: "
						+ groupInfo.length());

				// With zero or several entries the static fields keep their previous values, yet
				// GOT_GROUP_INFO is still sent.
				if (groupInfo.length() == 1) 
				{
					SettingsGUI.fetchedGroupName = MessengerUtils.decryptFromBase64(groupInfo.getJSONObject(0)
							.getString("groupname"));
					SettingsGUI.fetchedGroupDescription = MessengerUtils.decryptFromBase64(groupInfo.getJSONObject(0)
							.getString("groupdescription"));

				}

				Message msg = Message.obtain();
				msg.obj = "GOT_GROUP_INFO";

				SettingsGUI.handler.sendMessage(msg);

			}

		} catch (JSONException e) {
			// A malformed reply is only printed, and no message reaches the handler.
			e.printStackTrace();
		}

	}
}
