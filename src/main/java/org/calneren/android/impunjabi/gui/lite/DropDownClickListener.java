/*
 * Holds the MessengerGUI it was built with and forwards every click to that screen's showMenu; the
 * screen owns the menu's state.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Opens the menu; the clicked view is not used.
 */
class DropDownClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	DropDownClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.showMenu();
	}
}
