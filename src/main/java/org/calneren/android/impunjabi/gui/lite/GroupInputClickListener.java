/*
 * Click handler for the group name field of the settings screen. It rebinds MessengerGUI's custom
 * keyboard to that field, then shows the keyboard among the settings screen's main, keyboard,
 * secondary and phrase layouts.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

/**
 * this will cause the keyboard to show up in front of the screen in any case
 */
class GroupInputClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	GroupInputClickListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {
		// Binds the keyboard to the group name input first. It opens the PRIMARY layout, as the
		// other fields do.
		MessengerGUI.bindKeyboardListeners(owner.groupNameInput,
				owner.mainLayout, owner.keyboardLayout,
				owner.secondaryKeyboardLayout, owner.phraseKeyboardLayout);
		MessengerGUI.showKeyboard("PRIMARY", owner.mainLayout,
				owner.keyboardLayout, owner.secondaryKeyboardLayout,
				owner.phraseKeyboardLayout);
	}
}
