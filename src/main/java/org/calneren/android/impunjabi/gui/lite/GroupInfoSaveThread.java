/*
 * Background thread that checks a new group name and description and, if both pass, sends them to
 * the server for the current group id. Failed checks are reported to SettingsGUI.handler as
 * INVALID_GROUP_NAME or INVALID_GROUP_DESCRIPTION. A successful update saves both values to
 * preferences and then sends GROUP_INFO_UPDATED. A rejected server reply sends nothing.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Message;

import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class GroupInfoSaveThread extends Thread {

	final GroupSettingsUpdater owner;
	private final String groupName;
	private final String groupDescription;

	GroupInfoSaveThread(GroupSettingsUpdater groupSettingsUpdater,
			String groupName, String groupDescription) {
		owner = groupSettingsUpdater;
		this.groupName = groupName;
		this.groupDescription = groupDescription;
	}

	/**
	 * The name must be at least 8 characters long. It must not contain "admin" or any of three
	 * phrases taken from the app's string resources, and owner.owner.isAlphanumeric must return
	 * false for it. For example, "my admin group" fails on "admin", while "Admin Group" passes
	 * that check because contains is case-sensitive.
	 */
	@Override
	public void run() {
		// check for valid new values of group name and
		// description here

		if (!groupName.equals("") // groupname is not empty
				&& groupName.length() >= 8 // groupname is at least 8
											// characters long
				&& !groupName.contains(MessengerGUI.appContext.getResources()
						.getString(R.string.string_wgjkk))
				&& !groupName.contains(MessengerGUI.appContext.getResources()
						.getString(R.string.string_ssa))
				&& !groupName.contains(MessengerGUI.appContext.getResources()
						.getString(R.string.string_charhdi_kla))
				&& !groupName.contains("admin") && !owner.owner.
						isAlphanumeric(groupName)
			) {
			// This check runs only after the name passes. A 6-character description passes and a
			// 100-character one fails, so the accepted lengths are 6 to 99.
			if (groupDescription.length() >= 6 // description is
												// atleast 6
												// characters
												// long
					&& groupDescription.length() < 100 // description
														// is shorter
														// than 100
														// characters
			) {

				MessengerUtils.debugLog("updating group info with "
						+ groupName
						+ ", "
						+ groupDescription
						+ " for "
						+ MessengerGUI.prefs.getString(
								"current_group_id", "")
						+ "\n\nnew group info entries are valid. Update.");

				// Name and description are encrypted to Base64 before sending, while the group id
				// is sent as stored.
				String updateResults = ServerApi
						.postRequest("updategroupinfo",
								new String[] {
										MessengerUtils
												.encryptToBase64(groupName),
										MessengerUtils
												.encryptToBase64(groupDescription),
										MessengerGUI.prefs.getString(
												"current_group_id", "") });

				// Success needs a reply of at least 20 characters that contains
				// GROUP_INFO_UPDATED, is not the HTML page, and does not also contain
				// GROUP_INFO_NOT_UPDATED.
				if (updateResults != null
						&& updateResults.length() >= 20
						&& !updateResults
								.contains("<!DOCTYPE html><html>  <hea")
						&& !updateResults
								.contains("GROUP_INFO_NOT_UPDATED")
						&& updateResults.contains("GROUP_INFO_UPDATED")) {

					SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
					editor.putString("current_group_name",
							groupName);
					editor.putString("current_group_description",
							groupDescription);
					// The values are saved before the message is sent, so the handler reads the
					// new name and description from preferences.
					editor.commit();

					Message msg = Message.obtain();
					msg.obj = "GROUP_INFO_UPDATED";

					SettingsGUI.handler.sendMessage(msg);

				}

			} else {
				Message msg = Message.obtain();
				msg.obj = "INVALID_GROUP_DESCRIPTION";

				SettingsGUI.handler.sendMessage(msg);

			}

		} else {
			Message msg = Message.obtain();
			msg.obj = "INVALID_GROUP_NAME";

			SettingsGUI.handler.sendMessage(msg);

		}

	}

}
