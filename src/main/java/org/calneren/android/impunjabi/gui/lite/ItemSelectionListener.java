/*
 * On a tap of any list item, sets the keyboard mode to NONE through MessengerGUI.showKeyboard and
 * then closes the GUI's menu.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemClickListener {
	final MessengerGUI gui;
	
	ItemSelectionListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessengerGUI.showKeyboard("NONE", gui.mainLayout, gui.keyboardLayout,
					gui.secondaryKeyboardLayout, gui.phraseKeyboardLayout);
		gui.hideMenu();
	}
	
}
