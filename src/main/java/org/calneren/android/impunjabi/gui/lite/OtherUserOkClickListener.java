/*
 * Dialog button handler for the add-user dialog. It reads the email field it was given when Ok is
 * pressed and passes the text as typed to ChatGroupData.addToPrivateGroup, ignoring the dialog and
 * the button index.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.DialogInterface;
import android.widget.EditText;

import org.calneren.android.impunjabi.chat.ChatGroupData;

/**
 * Ok of the add-user dialog: adds the user with the typed email to the current private group.
 */
class OtherUserOkClickListener implements DialogInterface.OnClickListener {

	final AddOtherUserClickListener owner;
	private final EditText input;

	OtherUserOkClickListener(AddOtherUserClickListener addOtherUserClickListener, EditText input) {
		owner = addOtherUserClickListener;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		ChatGroupData.addToPrivateGroup(input.getText().toString());
	}
}
