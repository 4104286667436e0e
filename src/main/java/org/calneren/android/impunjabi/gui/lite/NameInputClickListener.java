/*
 * Click handler for the user name field of the settings screen. It rebinds MessengerGUI's custom
 * keyboard to that field and opens its primary layout, passing the settings screen's main,
 * keyboard, secondary and phrase layouts.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

//rebind the keyboard listeners
class NameInputClickListener implements View.OnClickListener {
	
	SettingsGUI parent;
	NameInputClickListener(SettingsGUI settingsGUI){
		parent = settingsGUI;
	}
	
	@Override
	public void onClick(View v) {
		// Listeners are rebound before the keyboard is shown, so the primary keyboard opens
		// already wired to this screen's layouts.
		MessengerGUI.bindKeyboardListeners(parent.userNameInput, parent.mainLayout, parent.keyboardLayout, parent.secondaryKeyboardLayout, parent.phraseKeyboardLayout);
		MessengerGUI.showKeyboard("PRIMARY", parent.mainLayout, parent.keyboardLayout, parent.secondaryKeyboardLayout, parent.phraseKeyboardLayout);
	} 

}
