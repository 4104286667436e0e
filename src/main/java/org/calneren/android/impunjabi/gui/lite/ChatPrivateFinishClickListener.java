package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

//this method hides the menu when finish is clicked
class ChatPrivateFinishClickListener implements View.OnClickListener{
	
	ChatPrivateGUI parent;
	ChatPrivateFinishClickListener(ChatPrivateGUI chatPrivateGUI){
		parent = chatPrivateGUI;
	}
	@Override
	public void onClick(View v) {
		// The view argument is ignored; hideMenu() does all the work.
		parent.hideMenu();
	}
	

}
