package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.GroupListAdapter;
import org.calneren.android.impunjabi.utility.MessengerUtils;

//this handler receives updated public chat groups
class PublicGroupListHandler extends Handler{
	
	ChatPublicGUI parent;
	PublicGroupListHandler(ChatPublicGUI chatPublicGUI){
		parent = chatPublicGUI;
	}

	@Override
	public void handleMessage(Message msg){
		MessengerUtils.debugLog("chatPublicGUIHandler got msg: "+msg);
		String value = (String)msg.obj;
		// msg.obj must be a non-null String; the message is ignored until groups exists.
		if(value.equals("PUBLIC_CHAT_GROUP_LIST_IS_READY") && ChatGroupData.groups != null){
			//show the list to user
			ChatPublicGUI.publicIds = ChatGroupData.groups.get("IDS");
			parent.publicNames = ChatGroupData.groups.get("NAMES");
			parent.publicDescriptions = ChatGroupData.groups.get("DESCRIPTIONS");
			MessengerUtils.debugLog("all public group names: "+parent.publicNames);
			MessengerUtils.debugLog("all public group descriptions: "+parent.publicDescriptions);
			ChatPublicGUI.publicListView.setAdapter(new GroupListAdapter(parent.publicNames));									//this causes getView() in GroupListAdapter to run in UI thread
		}
	}

}
