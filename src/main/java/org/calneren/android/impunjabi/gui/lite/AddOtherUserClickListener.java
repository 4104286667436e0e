/*
 * Handles a tap on the settings screen's add-another-user control. It acts only when
 * MessengerUtils.isInMyGroups() returns true. In that case it shows a dialog with an email-type
 * text field. The Ok button passes that field to OtherUserOkClickListener, and the Cancel button
 * goes to CancelOtherUserDialogListener.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class AddOtherUserClickListener implements View.OnClickListener {

	final SettingsGUI owner;

	AddOtherUserClickListener(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void onClick(View v) {

		boolean amMember;
		amMember = MessengerUtils.isInMyGroups();

		// When the check fails, the tap does nothing at all, not even a log line.
		if (amMember) {
			MessengerUtils.debugLog("opened dialog for adding another user email entry");
			EditText input;

			// The field is built with the application context, while the dialog itself needs
			// SettingsGUI.activity as its window owner.
			input = new EditText(SettingsGUI.appContext);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			new AlertDialog.Builder(SettingsGUI.activity)
					.setMessage("email of other IMPunjabi user")
					.setView(input)
					.setPositiveButton("Ok", new OtherUserOkClickListener(this, input))
					.setNegativeButton("Cancel",
							new CancelOtherUserDialogListener(this)).show();
		}

	}
}
