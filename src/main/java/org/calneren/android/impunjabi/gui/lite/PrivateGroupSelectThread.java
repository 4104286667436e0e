package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Message;

import org.calneren.android.impunjabi.chat.ConnectivityChecker;

class PrivateGroupSelectThread extends Thread{
	
	PrivateGroupItemClickListener privateChatListener;
	private final int groupIndex;
	
	PrivateGroupSelectThread(PrivateGroupItemClickListener privateGroupItemClickListener,int index){
		privateChatListener=privateGroupItemClickListener;
		this.groupIndex=index;
	}

	@Override
	public void run(){
		//internet connectivity check code
		if(ConnectivityChecker.isConnected()==false){	//no internet point to messengergui
			// Offline: nothing is stored and the chat screen stays open.
			Message msg = Message.obtain();
			msg.obj = "INTERNET_CONNECTION_NOT_WORKING";
			MessengerGUI.handler.sendMessage(msg);
			return;
		}
		//store the selected group for messenger
		SharedPreferences.Editor prefEditor = MessengerGUI.prefs.edit();		
		// groupIndex must be valid in all three lists; one index picks the id, name and
		// description together.
		prefEditor.putString("current_group_id", ChatPrivateGUI.privateIds.get(groupIndex));
		prefEditor.putString("current_group_name", privateChatListener.owner.privateNames.get(groupIndex));
		prefEditor.putString("current_group_description", privateChatListener.owner.privateDescriptions.get(groupIndex));
		prefEditor.commit();		//assume all data are committed here.
		// Reset on every group change, so the new group starts as having no messages.
		prefEditor.putString("lasttime_messages", "GROUP_HAS_NO_MESSAGE");		//this is used for knowing whether we already have messages
		prefEditor.commit();
		Message msg = Message.obtain();
		msg.obj="CURRENT_GROUP_UPDATED_IN_CHATGUI";
		MessengerGUI.handler.sendMessage(msg);		//messengerGUI handler will get this message. all data needed by messengerGUI should be set before sending this.
		// Finished last, after the message is queued.
		ChatPrivateGUI.activity.finish();						//teardown chat activity discarding this gui
	}

}
