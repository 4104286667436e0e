/*
 * On a background thread, checks whether the user's profile is complete. If not, it opens the
 * login screen. If so, it applies a group passed in the launching intent's notification extras:
 * the notification's id and title become the current group, with stored values used when either is
 * missing or too short. The UI is then told with CURRENT_GROUP_UPDATED_IN_CHATGUI, which clears
 * the list and restarts sync.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class UserStatusThread extends Thread {
	final MessengerGUI gui;
	
	UserStatusThread(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void run() {
		MessengerUtils.debugLog("in MessengerGUI.checkUserStatus()");

		setName("thread 01");
		MessengerUtils.debugLog("new thread started: " + this.getName());
		if (MessengerUtils.isProfileComplete()) {
			Bundle extras = gui.getIntent().getExtras();
			
			// Both extras must be present. A launch without them leaves the current group
			// unchanged.
			if (extras != null && extras.containsKey("org.calneren.android.impunjabi.gui.lite.NotificationID") &&
					extras.containsKey("org.calneren.android.impunjabi.gui.lite.NotificationTitle")) {
				String id = extras.getString("org.calneren.android.impunjabi.gui.lite.NotificationID");
				String title = extras.getString("org.calneren.android.impunjabi.gui.lite.NotificationTitle");
				
				SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
				
				// Ids of three characters or fewer, and titles of four or fewer, count as missing.
				// For example, id "12" keeps the stored id, which defaults to 1001.
				if (id == null || id.length() <= 3) {
					id = MessengerGUI.prefs.getString("current_group_id", "1001");
				}
				
				if (title == null || title.length() <= 4) {
					title = MessengerGUI.prefs.getString("current_group_name", gui.getString(R.string.defaultGroupName));
				}
				editor.putString("current_group_id", id);
				editor.putString("current_group_name", title);
				// The description is always reset to the default, even when the id and title come
				// from the notification.
				editor.putString("current_group_description", gui.getString(R.string.defaultGroupDescription));
				editor.commit();
				
				Message msg = Message.obtain();
				msg.obj = "CURRENT_GROUP_UPDATED_IN_CHATGUI";
				MessengerGUI.handler.sendMessage(msg);
			}
		} else {
			// Called on this background thread, not on the UI thread.
			gui.showLoginActivity();
		}
	}
}
