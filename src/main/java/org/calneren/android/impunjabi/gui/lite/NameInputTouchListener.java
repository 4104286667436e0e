/*
 * Posts a separate NameInputHideKeyboardTask on MessengerGUI's handler for every touch event. A
 * press and a release therefore each schedule their own hide, and MessengerGUI.handler must be
 * set.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the soft keyboard 300 ms after any touch on the name input.
 */
class NameInputTouchListener implements View.OnTouchListener {

	final SettingsGUI owner;

	NameInputTouchListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent motionEvent) {
		MessengerGUI.handler.postDelayed(new NameInputHideKeyboardTask(this),
				300);
		// Returning false keeps the view's own touch handling.
		return false;
	}
}
