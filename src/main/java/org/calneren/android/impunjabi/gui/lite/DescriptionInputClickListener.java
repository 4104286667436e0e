package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

class DescriptionInputClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	DescriptionInputClickListener(SettingsGUI settingsgui) {
		owner = settingsgui;
	}

	@Override
	public void onClick(View v) {
		// Binds the custom keyboard to the description input before showing it, so keys go to that
		// field.
		MessengerGUI.bindKeyboardListeners(owner.groupDescriptionInput,
				owner.mainLayout, owner.keyboardLayout,
				owner.secondaryKeyboardLayout, owner.phaseKeyboardLayout);
		MessengerGUI.showKeyboard("PRIMARY", owner.mainLayout,
				owner.keyboardLayout, owner.secondaryKeyboardLayout,
				owner.phaseKeyboardLayout);
	}
}
