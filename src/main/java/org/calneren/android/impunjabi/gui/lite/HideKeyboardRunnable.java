package org.calneren.android.impunjabi.gui.lite;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable{
	
	MessengerTouchListener touchListener;
	HideKeyboardRunnable(MessengerTouchListener messengerTouchListener){
		touchListener = messengerTouchListener;
	}
	@Override
	public void run() {
		// Runs 300 ms after a touch, on MessengerGUI.handler's thread.
		InputMethodManager imm = (InputMethodManager)MessengerGUI.activity.getSystemService(Context.INPUT_METHOD_SERVICE);											//now hide the keyboard, if shown
		// Flags 0 hide the keyboard however it was opened, by the user or by code.
		imm.hideSoftInputFromWindow(touchListener.parent.mainLayout.getWindowToken(),0);				//hide the keyboard if it is open
	}

}
