package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Message;

import org.calneren.android.impunjabi.chat.ConnectivityChecker;

class PublicGroupSelectThread extends Thread{
	
	PublicGroupItemClickListener publicItemListener;
	private final int groupIndex;
	
	PublicGroupSelectThread(PublicGroupItemClickListener publicGroupItemClickListener, int index){
		publicItemListener = publicGroupItemClickListener;
		this.groupIndex = index;
	}

	@Override
	public void run(){
		//internet connectivity check code
		if(ConnectivityChecker.isConnected()==false){	//no internet point to messengergui
			// Offline: nothing is stored and this screen stays open.
			Message msg = Message.obtain();
			msg.obj = "INTERNET_CONNECTION_NOT_WORKING";
			MessengerGUI.handler.sendMessage(msg);
			return;
		}
		//store the selected group for messenger
		SharedPreferences.Editor prefEditor = MessengerGUI.prefs.edit();		
		// groupIndex must be valid in IDS, NAMES and DESCRIPTIONS alike; one index picks all three
		// values.
		prefEditor.putString("current_group_id", ChatPublicGUI.publicIds.get(groupIndex));
		prefEditor.putString("current_group_name", publicItemListener.parent.publicNames.get(groupIndex));
		prefEditor.putString("current_group_description", publicItemListener.parent.publicDescriptions.get(groupIndex));
		prefEditor.commit();		//assume all data are committed here.
		// Reset on every group change, so the new group starts as having no messages.
		prefEditor.putString("lasttime_messages", "GROUP_HAS_NO_MESSAGE");		//this is used for knowing whether we already have messages
		prefEditor.commit();
		Message msg = Message.obtain();
		msg.obj="CURRENT_GROUP_UPDATED_IN_CHATGUI";
		MessengerGUI.handler.sendMessage(msg);		//messengerGUI handler will get this message. all data needed by messengerGUI should be set before sending this.
		// Runs last, after the message is queued.
		publicItemListener.parent.activity.finish();						//teardown chat activity discarding this gui
	}

}
