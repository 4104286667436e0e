/*
 * Stores the middle message text size factor, 1, under message_text_size when its option is
 * checked. TextSize1xToggleListener and TextSize3xToggleListener write 0.8 and 1.2 to the same
 * key, so the last checked option decides the stored size.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class TextSize2xToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final SettingsGUI owner;

	TextSize2xToggleListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		// Only the checked event acts. This option stores a factor of 1, then restarts sync.
		if (isChecked) {
			MessengerUtils.debugLog("message text size 2 -> 1");
			SharedPreferences.Editor editor = MessengerGUI.prefs
					.edit();
			editor.putFloat("message_text_size", 1f);
			editor.commit();
			MessengerGUI.startSync();
		}

	}

}
