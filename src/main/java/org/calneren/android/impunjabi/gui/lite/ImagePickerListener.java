/*
 * On click, opens the system chooser for any image type. The pick returns to the GUI activity
 * under request code 1, which its result handling has to match.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.Intent;
import android.view.View;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class ImagePickerListener implements View.OnClickListener {
	final MessengerGUI gui;
	
	ImagePickerListener(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
	public void onClick(View v) {
		MessengerUtils.debugLog("uploading 1");
		Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        gui.startActivityForResult(Intent.createChooser(intent, "Choose a picture"),
        		1);
	}
}
