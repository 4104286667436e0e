/*
 * Runnable posted by StatusInputTouchListener that hides the soft keyboard. It uses the activity's
 * InputMethodManager and the window token of the owner's mainLayout.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class StatusInputHideKeyboardTask implements Runnable {

	final StatusInputTouchListener listener;

	StatusInputHideKeyboardTask(StatusInputTouchListener statusInputTouchListener) {
		listener = statusInputTouchListener;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) (SettingsGUI.activity)
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Flag 0 requests hiding with neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS set.
		imm.hideSoftInputFromWindow(listener.owner.mainLayout.getWindowToken(),
				0);
	}
}
