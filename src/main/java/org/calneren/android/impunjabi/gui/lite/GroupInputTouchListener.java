/*
 * On every touch of the group input, it schedules a GroupInputHideKeyboardTask on
 * MessengerGUI.handler 300 ms later.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.MotionEvent;
import android.view.View;

class GroupInputTouchListener implements View.OnTouchListener {

	final SettingsGUI owner;

	GroupInputTouchListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent motionEvent) {
		MessengerGUI.handler
				.postDelayed(new GroupInputHideKeyboardTask(this), 300);
		// Returning false lets the input still receive and handle the touch.
		return false;
	}
}
