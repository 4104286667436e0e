/*
 * Holds the MessengerGUI it was built for. Every click calls hideMenu and then showSettingsForm on
 * that screen, in that order.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the settings form.
 */
class SettingsClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	SettingsClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showSettingsForm();
	}
}
