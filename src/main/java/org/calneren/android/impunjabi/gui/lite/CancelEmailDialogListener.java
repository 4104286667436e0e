/*
 * Handles the Cancel button of the dialog that asks for another user's email. Cancelling only
 * writes a debug log line and changes no state.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.DialogInterface;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class CancelEmailDialogListener implements DialogInterface.OnClickListener{
	
	OtherUserEmailClickListener emailClickListener;
	CancelEmailDialogListener(OtherUserEmailClickListener otherUserEmailClickListener){
		emailClickListener = otherUserEmailClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MessengerUtils.debugLog("user simply cancelled the other user email dialog");
	}

}
