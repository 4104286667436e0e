/*
 * Click handler for the user status field of the settings screen. It rebinds MessengerGUI's custom
 * keyboard to that field and opens the primary layout among the screen's main, keyboard, secondary
 * and phrase layouts.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

class StatusInputClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	StatusInputClickListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {
		// Binds the custom keyboard to the status input before showing it, so keys go to that
		// field.
		MessengerGUI.bindKeyboardListeners(owner.userStatusInput,
				owner.mainLayout, owner.keyboardLayout,
				owner.secondaryKeyboardLayout, owner.phraseKeyboardLayout);
		MessengerGUI.showKeyboard("PRIMARY", owner.mainLayout,
				owner.keyboardLayout, owner.secondaryKeyboardLayout,
				owner.phraseKeyboardLayout);
	}
}
