package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

//this method display the menu when settings button is clicked
class ChatPrivateSettingsClickListener implements View.OnClickListener {
	
	ChatPrivateGUI parent;
	ChatPrivateSettingsClickListener(ChatPrivateGUI chatPrivateGUI){
		parent = chatPrivateGUI;
	}
	@Override
	public void onClick(View v) {
		// The view argument is ignored; showMenu() does all the work.
		parent.showMenu();
	} 

}
