package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

//show the primary keyboard and hide the menu
class MessengerPrimaryClickListener implements View.OnClickListener {
	
	MessengerGUI parent;
	MessengerPrimaryClickListener(MessengerGUI messengerGUI){
		parent = messengerGUI;
	}
	
	@Override
	public void onClick(View v) {
		// Unlike NameInputClickListener, listeners are not rebound here; the keyboard is
		// shown, then the menu hidden.
		MessengerGUI.showKeyboard("PRIMARY", parent.mainLayout, parent.keyboardLayout,parent.secondaryKeyboardLayout,parent.phraseKeyboardLayout);
		parent.hideMenu();
	} 

}
