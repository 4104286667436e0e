/*
 * Compares the typed name and status with user_name and user_status in MessengerGUI's preferences.
 * Matching pairs post NO_CHANGES_WERE_MADE to SettingsGUI's handler. Otherwise a
 * UserInfoSaveThread gets the stored user_email with the typed name and status.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;
import android.view.View;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Update button of the user section: sends the typed name and status, or tells that nothing
 * changed.
 */
class SettingsUpdater implements View.OnClickListener {

	final SettingsGUI owner;

	SettingsUpdater(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {
		String userName = MessengerUtils.reverseSihari(owner.userNameInput.getText().toString());
		String userStatus = MessengerUtils.reverseSihari(owner.userStatusInput.getText().toString());
		// Both values must match to skip the save. A change in either one sends both, for example
		// a new status with the same name.
		if (userName.equals(MessengerGUI.prefs.getString("user_name", ""))
				&& userStatus.equals(MessengerGUI.prefs.getString("user_status", ""))) {
			Message msg = Message.obtain();
			msg.obj = "NO_CHANGES_WERE_MADE";
			SettingsGUI.handler.sendMessage(msg);
		} else {
			new UserInfoSaveThread(this, MessengerGUI.prefs.getString("user_email", ""), userName,
					userStatus).start();
		}
	}
}
