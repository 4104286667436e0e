/*
 * On every touch of the status input, it schedules a StatusInputHideKeyboardTask on
 * MessengerGUI.handler 300 ms later.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.MotionEvent;
import android.view.View;

class StatusInputTouchListener implements View.OnTouchListener {

	final SettingsGUI owner;

	StatusInputTouchListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent motionEvent) {
		MessengerGUI.handler.postDelayed(new StatusInputHideKeyboardTask(this), 300);
		// Returning false leaves the touch unconsumed, so the input still handles it.
		return false;
	}
}
