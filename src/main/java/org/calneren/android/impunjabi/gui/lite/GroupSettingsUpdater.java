/*
 * Compares the typed group name and description with current_group_name and
 * current_group_description. When both match, NO_CHANGES_WERE_MADE is posted to SettingsGUI's
 * handler. When either differs, both values go to a GroupInfoSaveThread.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;
import android.view.View;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Update button of the group section: sends the typed group name and description, or tells that
 * nothing changed.
 */
class GroupSettingsUpdater implements View.OnClickListener {

	final SettingsGUI owner;

	GroupSettingsUpdater(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {
		// Both values pass through reverseSihari before they are compared or saved.
		String groupName = MessengerUtils.reverseSihari(owner.groupNameInput.getText().toString());
		String groupDescription = MessengerUtils.reverseSihari(owner.groupDescriptionInput.getText().toString());
		// A missing preference reads as empty. So with nothing stored, two empty fields count as
		// unchanged and nothing is saved.
		if (groupName.equals(MessengerGUI.prefs.getString("current_group_name", ""))
				&& groupDescription.equals(MessengerGUI.prefs.getString("current_group_description", ""))) {
			Message msg = Message.obtain();
			msg.obj = "NO_CHANGES_WERE_MADE";
			SettingsGUI.handler.sendMessage(msg);
		} else {
			new GroupInfoSaveThread(this, groupName, groupDescription).start();
		}
	}
}
