/*
 * Stores the largest message text size factor, 1.2, under message_text_size in MessengerGUI's
 * preferences when its option is checked, then calls startSync. It shares the key with the 1x and
 * 2x listeners, so whichever option was checked last decides the size.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class TextSize3xToggleListener implements CompoundButton.OnCheckedChangeListener{
	
	SettingsGUI parent;
	TextSize3xToggleListener(SettingsGUI settingsGUI){
		parent = settingsGUI;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		// Only checking the box writes a size; unchecking leaves the stored message_text_size as
		// it is.
		if(isChecked==true){
			MessengerUtils.debugLog("message text size 3 -> 1.2");
			SharedPreferences.Editor prefEditor = MessengerGUI.prefs.edit();		
	        prefEditor.putFloat("message_text_size",1.2f);
	        // commit() finishes the write before startSync() is called.
	        prefEditor.commit();
			MessengerGUI.startSync();
		}
	}

}
