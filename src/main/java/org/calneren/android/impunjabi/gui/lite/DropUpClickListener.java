/*
 * Counterpart of DropDownClickListener: every click goes to hideMenu of the MessengerGUI given at
 * construction.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu; the clicked view is not used.
 */
class DropUpClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	DropUpClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
	}
}
