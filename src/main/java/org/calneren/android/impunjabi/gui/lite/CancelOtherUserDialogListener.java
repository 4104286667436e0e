/*
 * Listener for the Cancel button of the add-other-user dialog. It only writes a debug log, and
 * AlertDialog's own button handling closes the dialog.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.DialogInterface;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class CancelOtherUserDialogListener implements DialogInterface.OnClickListener {

	final AddOtherUserClickListener owner;

	CancelOtherUserDialogListener(AddOtherUserClickListener addOtherUserClickListener) {
		owner = addOtherUserClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
		MessengerUtils.debugLog("user simply cancelled the other user email dialog");

		// Canceled.
	}
}
