package org.calneren.android.impunjabi.gui.lite;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.calneren.android.impunjabi.utility.MessengerUtils;

//this method checks if user is already in a private group or not, if not asks for the other user's email
class OtherUserEmailClickListener implements View.OnClickListener {
	
	ChatPrivateGUI parent;
	OtherUserEmailClickListener(ChatPrivateGUI chatPrivateGUI){
		parent = chatPrivateGUI;
	}
	
	@Override
	public void onClick(View v) {
		MessengerUtils.debugLog("opened dilog for other user email entry");
		// A fresh field per click, since a view can sit in only one dialog.
		final EditText userEmailInput = new EditText(parent.appContext);
		userEmailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Defaults to 0 when no count is stored; a count of 1 or more blocks the dialog.
		int privateGroupCount = MessengerGUI.prefs.getInt("private_group_count", 0);
		if(privateGroupCount>0){
			//user already has a private group.
			MessengerUtils.debugLog("already have a private group");
			String message = MessengerUtils.reorderSihari(parent.getString(R.string.text_reached_private_group_limit));
			Toast toast = MessengerUtils.makeStyledToast(parent.appContext, message, MessengerGUI.typeface,20);
			toast.show();
		}else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parent.activity);
			// Ok hands the field to EmailOkClickListener; Cancel only logs.
			dialogBuilder.setMessage("email of other IMPunjabi user")
			.setView(userEmailInput)
			.setPositiveButton("Ok", new EmailOkClickListener(this,userEmailInput))
			.setNegativeButton("Cancel", new CancelEmailDialogListener(this))
			.show();
		}
	}   

}
