package org.calneren.android.impunjabi.chat;

import android.content.SharedPreferences;
import android.os.Message;

import org.calneren.android.impunjabi.gui.lite.ChatPrivateGUI;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Asks the server for a private group between the stored user and otherEmail. On success it saves
 * the group as current, notifies MessengerGUI and closes ChatPrivateGUI.
 */
class CreatePrivateGroupThread extends Thread {

	private final String otherEmail;

	CreatePrivateGroupThread(String otherEmail) {

		this.otherEmail = otherEmail;

	}

	@Override
	public void run() {

        MessengerUtils.debugLog("Now in ChatManager.createPrivateGroup()");
        // ServerApi maps these by position to userid, otheruserid, groupname and groupdescription.
        // The group name is the user's name plus " _*".
        String[] params = new String[]{ MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", null)),
                      MessengerUtils.encryptToBase64(otherEmail),
                      MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_name", "") + " _*"),
                      MessengerUtils.encryptToBase64(MessengerGUI.appContext.getString(R.string.text_new_group_description)) };
        String responseString = ServerApi.postRequest("addgroup", params);
        
        if (responseString.contains("GROUP_CREATED") ) {

           // A response of "GROUP_CREATED:57" followed by a line break yields group id "57".
           String groupId = responseString.replace("GROUP_CREATED:", "");
           groupId = groupId.replaceAll("\r", "");
           groupId = groupId.replaceAll("\n", "");

           // update the shared preferences
           SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
           editor.putString("current_group_id", groupId);
           // These are the same name and description that were sent in params, so the stored
           // current group matches what the server created.
           editor.putString("current_group_name", MessengerGUI.prefs.getString("user_name", "") + " _*");
           editor.putString("current_group_description", MessengerGUI.appContext.getString(R.string.text_new_group_description));
           editor.commit();

           // now send to ChatGUI that group is created so it can change the currentGroup on ChatGUI
           Message message = Message.obtain();
           message.obj = "CURRENT_GROUP_UPDATED_IN_CHATGUI";

           MessengerGUI.handler.sendMessage(message);

           // finish the private chat GUI on success.
           if ( ChatPrivateGUI.activity != null && !ChatPrivateGUI.activity.isFinishing() ) {
              ChatPrivateGUI.activity.finish();
           } // if block ends

        } else if (responseString.contains("OTHER_USER_DOES_NOT_EXIST")) {

           MessengerUtils.debugLog("email not present");

           // send this to the private chat gui
           Message message = Message.obtain();
           // The email is appended after an underscore so the screen can show which address was
           // not found.
           message.obj = "OTHER_USER_DOES_NOT_EXIST_" + otherEmail;

           ChatPrivateGUI.messageHandler.sendMessage(message);

        } // else block if new group id was not generated

        // A response that matches neither branch is only logged, and no message is sent.
        MessengerUtils.debugLog("leaving ChatManager.createPrivateGroup()");

	} // run method ends

} // CreatePrivateGroupThread class ends
