package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the private chat list.
 */
class FilePanelListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	FilePanelListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showPrivateChatList();
	}
}
