/*
 * Click handler for the group description field of the settings screen. It points MessengerGUI's
 * custom keyboard at that field and opens the primary layout, using the settings screen's main,
 * keyboard, secondary and phrase layouts.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

class DescriptionInputClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	DescriptionInputClickListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {
		// Binds the custom keyboard to the description input before showing it, so keys go to that
		// field.
		MessengerGUI.bindKeyboardListeners(owner.groupDescriptionInput,
				owner.mainLayout, owner.keyboardLayout,
				owner.secondaryKeyboardLayout, owner.phraseKeyboardLayout);
		MessengerGUI.showKeyboard("PRIMARY", owner.mainLayout,
				owner.keyboardLayout, owner.secondaryKeyboardLayout,
				owner.phraseKeyboardLayout);
	}
}
