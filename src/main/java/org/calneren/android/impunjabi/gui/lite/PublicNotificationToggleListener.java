/*
 * Keeps the public_notification_status preference equal to the switch's checked state. Each change
 * logs and commits true or false under that key in MessengerGUI.prefs.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class PublicNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsGUI owner;

	PublicNotificationToggleListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		if (isChecked) {
			MessengerUtils.debugLog("public notifications enabled");
			SharedPreferences.Editor editor = MessengerGUI.prefs
					.edit();
			editor.putBoolean("public_notification_status", true);
			// commit writes synchronously, so a read of this key right after the toggle sees the
			// new value.
			editor.commit();
		} else {
			MessengerUtils.debugLog("public notifications disabled");
			SharedPreferences.Editor editor = MessengerGUI.prefs
					.edit();
			editor.putBoolean("public_notification_status", false);
			editor.commit();
		}

	}
}
