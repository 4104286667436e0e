package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the settings form.
 */
class GroupPanelListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	GroupPanelListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showSettingsForm();
	}
}
