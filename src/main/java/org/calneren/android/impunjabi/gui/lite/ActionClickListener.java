package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Opens the menu; the clicked view is not used.
 */
class ActionClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	ActionClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.showMenu();
	}
}
