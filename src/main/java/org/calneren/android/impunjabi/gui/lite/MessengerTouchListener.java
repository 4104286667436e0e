/*
 * Schedules keyboard hiding 300 ms after each touch. It returns false so the touch still goes on
 * to the view's normal handling.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.MotionEvent;
import android.view.View;

class MessengerTouchListener implements View.OnTouchListener{

	MessengerGUI parent;
	MessengerTouchListener(MessengerGUI messengerGUI){
		parent = messengerGUI;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MessengerGUI.handler.postDelayed(new HideKeyboardRunnable(this), 300L);
		return false;
	}

}
