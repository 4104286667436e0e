/*
 * Dialog button handler for the new-private-group dialog. It reads the email field it was given at
 * the moment Ok is pressed and passes the text exactly as typed, even when empty, to
 * ChatGroupData.createPrivateGroup. Neither the dialog nor the button index is read.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.DialogInterface;
import android.widget.EditText;

import org.calneren.android.impunjabi.chat.ChatGroupData;

/**
 * Ok of the new-private-group dialog: asks for a group with the user of the typed email.
 */
class EmailOkClickListener implements DialogInterface.OnClickListener {

	final OtherUserEmailClickListener emailClickListener;
	private final EditText userEmailInput;

	EmailOkClickListener(OtherUserEmailClickListener otherUserEmailClickListener, EditText userEmailInput) {
		emailClickListener = otherUserEmailClickListener;
		this.userEmailInput = userEmailInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatGroupData.createPrivateGroup(userEmailInput.getText().toString());
	}
}
