/*
 * When the bound view is clicked, it opens the system location settings screen through
 * MessengerGUI.activity.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	LocationSettingsClickListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {

		// ACTION_LOCATION_SOURCE_SETTINGS is the platform intent action for the screen where
		// location sources are switched on or off.
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		MessengerGUI.activity.startActivity(intent);

	}
}
