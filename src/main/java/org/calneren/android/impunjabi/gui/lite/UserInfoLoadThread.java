/*
 * Background thread that fetches the current user's name and status. It posts "getuserinfo" with
 * the stored user_email encrypted to Base64 and parses the reply as a JSON array. For a single
 * entry it decrypts fullname and status into SettingsGUI's static fields. It then sends
 * GOT_USER_INFO to SettingsGUI.handler, which fills the name and status inputs.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class UserInfoLoadThread extends Thread {

	final SettingsGUI owner;

	UserInfoLoadThread(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void run() {
		// fetch the current user's name and status from the server
		JSONArray userInfo;
		try {
			String responseString = ServerApi
					.postRequest("getuserinfo",
							new String[] { MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString(
									"user_email", "")) });

			// Here the HTML check is case-sensitive against one exact prefix. A null reply, or one
			// under 20 characters, sends no message.
			if (responseString != null && responseString.length() >= 20
					&& !responseString.contains("<!DOCTYPE html><html>  <hea")) {

				userInfo = new JSONArray(responseString);
				MessengerUtils.debugLog("# of users in info: "
						+ userInfo.length());

				// With zero or several entries the static fields keep their old values, but
				// GOT_USER_INFO is still sent.
				if (userInfo.length() == 1) {
					SettingsGUI.fetchedUserName = MessengerUtils.decryptFromBase64(userInfo.getJSONObject(0)
							.getString("fullname"));
					SettingsGUI.fetchedUserStatus = MessengerUtils.decryptFromBase64(
							userInfo.getJSONObject(0).getString("status"));

				}

				Message msg = Message.obtain();
				msg.obj = "GOT_USER_INFO";

				SettingsGUI.handler.sendMessage(msg);

			}

		} catch (JSONException e) {
			// A JSON error is only printed, and no message is sent.
			e.printStackTrace();
		}

	}
}
