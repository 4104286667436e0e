/*
 * Holds the MessengerGUI it was built for. Every click calls that screen's hideMenu and then its
 * showPublicChatList, always in that order.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * Closes the menu, then shows the public chat list.
 */
class PublicGroupsClickListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	PublicGroupsClickListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		gui.hideMenu();
		gui.showPublicChatList();
	}
}
