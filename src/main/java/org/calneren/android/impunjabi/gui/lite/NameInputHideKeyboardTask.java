/*
 * Runnable that NameInputTouchListener posts to hide the soft keyboard of the settings screen. It
 * takes the input method service from SettingsGUI.activity and the window token from the main
 * layout of the listener's owner.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class NameInputHideKeyboardTask implements Runnable {

	final NameInputTouchListener listener;

	NameInputHideKeyboardTask(NameInputTouchListener nameInputTouchListener) {
		listener = nameInputTouchListener;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) (SettingsGUI.activity)
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Uses the main layout's window token. A flag of 0 hides the keyboard however it was
		// shown.
		imm.hideSoftInputFromWindow(listener.owner.mainLayout.getWindowToken(),
				0);
	}
}
