/*
 * On every touch of the description input, it schedules a DescriptionInputHideKeyboardTask on
 * MessengerGUI.handler for 300 ms later.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.MotionEvent;
import android.view.View;

class DescriptionInputTouchListener implements View.OnTouchListener {

	final SettingsGUI owner;

	DescriptionInputTouchListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent motionEvent) {
		MessengerGUI.handler.postDelayed(new DescriptionInputHideKeyboardTask(
				this), 300);
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}
