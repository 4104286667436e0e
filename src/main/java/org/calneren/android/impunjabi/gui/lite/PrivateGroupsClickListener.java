/*
 * Holds the MessengerGUI it was built for. Every click calls that screen's hideMenu and then its
 * showPrivateChatList, always in that order.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the private chat list.
 */
class PrivateGroupsClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	PrivateGroupsClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showPrivateChatList();
	}
}
