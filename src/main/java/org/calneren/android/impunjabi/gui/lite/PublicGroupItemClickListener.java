/*
 * Reacts to a tap on the public group list by starting a PublicGroupSelectThread for the tapped
 * position. That thread stores the group in preferences, notifies the messenger screen and
 * finishes this activity.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;
import android.widget.AdapterView;

import org.calneren.android.impunjabi.utility.MessengerUtils;

//this method switches messengerGUI to the selected public group
class PublicGroupItemClickListener implements AdapterView.OnItemClickListener{
	
	ChatPublicGUI parent;
	PublicGroupItemClickListener(ChatPublicGUI chatPublicGUI){
		parent = chatPublicGUI;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Taps made before the list handler has filled the id and name lists are dropped. The
		// position indexes the ids, names and descriptions lists in parallel.
		if(parent.publicNames == null || ChatPublicGUI.publicIds== null || ChatPublicGUI.publicIds.size()<1)return;
		MessengerUtils.debugLog("selected public group: "+ChatPublicGUI.publicIds.get(position)+":"+parent.publicNames.get(position)+":"+parent.publicDescriptions.get(position));
		Thread currentGroupSelectThread = new PublicGroupSelectThread(this,position);
		currentGroupSelectThread.start();
	}//end onItemClick

}
