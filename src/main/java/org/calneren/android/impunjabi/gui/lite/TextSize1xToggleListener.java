/*
 * Stores the smallest of the three message text size factors (0.8, 1 and 1.2 across the sibling
 * listeners) under message_text_size in MessengerGUI's preferences. commit completes the write
 * before startSync is called, and nothing is written when the option is unchecked.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class TextSize1xToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final SettingsGUI owner;

	TextSize1xToggleListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		// Only the checked event acts. This option stores a factor of 0.8, then restarts sync.
		if (isChecked) {
			MessengerUtils.debugLog("message text size 1 -> .8");
			SharedPreferences.Editor editor = MessengerGUI.prefs
					.edit();
			editor.putFloat("message_text_size", 0.8f);
			editor.commit();

			MessengerGUI.startSync();

		}

	}

}
