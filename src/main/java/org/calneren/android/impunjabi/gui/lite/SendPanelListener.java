package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the public chat list.
 */
class SendPanelListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	SendPanelListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showPublicChatList();
	}
}
