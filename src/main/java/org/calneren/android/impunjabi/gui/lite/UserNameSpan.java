package org.calneren.android.impunjabi.gui.lite;

import android.os.Message;
import android.text.style.ClickableSpan;
import android.view.View;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Clickable user name in a message. A click stores the user id in selectedUserId for the user-info
 * view.
 */
class UserNameSpan extends ClickableSpan {
	private final String userId;
	
	@Override
	public void onClick(View v) {
		MessengerUtils.debugLog("user name clicked: " + userId);
		MessengerGUI.selectedUserId = userId;
		Message msg = Message.obtain();
		msg.obj = "SHOW_USER_INFO";

		// The request is posted only when isInMyGroups() holds; otherwise the click only logs.
		if (MessengerUtils.isInMyGroups()) {
			MessengerGUI.handler.sendMessage(msg);
		}
	}
	
	UserNameSpan(String userId) {
		super();
		this.userId = userId;
	}
}
