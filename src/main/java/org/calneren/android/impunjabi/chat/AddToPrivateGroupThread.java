/*
 * Adds another user, named by email, to the group stored in the current_group_id preference, on a
 * background thread, and reports the server's answer to the settings screen. run sends the
 * Base64-encrypted email and the group id as an "addtogroup" request through
 * ServerApi.postRequest. It then matches the reply text and posts a Message to SettingsGUI.handler
 * whose obj string names the outcome. Any other reply posts nothing.
 */
package org.calneren.android.impunjabi.chat;

import android.os.Message;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.SettingsGUI;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class AddToPrivateGroupThread extends Thread {

	private final String otherEmail;

	AddToPrivateGroupThread(String otherEmail) {

		this.otherEmail = otherEmail;

	}

	@Override
	public void run() {

          MessengerUtils.debugLog("Now in ChatManager.addToPrivateGroup()");

          // The group id falls back to "0999" when no current_group_id preference is stored.
          String[] params = new String[]{ MessengerUtils.encryptToBase64(otherEmail),
        		      MessengerGUI.prefs.getString("current_group_id", "0999") };
          String responseString = ServerApi.postRequest("addtogroup", params);
          
          // Replies are tested in this order and the first match wins. The first three markers
          // only need to appear somewhere in the reply, but the already-member case needs the
          // whole reply to equal its marker.
          if ( responseString.contains("ADDED_TO_PRIVATE_GROUP") ) {
        	  
             String privateGroupNumber = responseString.replace("PRIVATE_GROUP_", "");
             privateGroupNumber = privateGroupNumber.replaceAll("\r", "");
             privateGroupNumber = privateGroupNumber.replaceAll("\n", "");
             privateGroupNumber = privateGroupNumber.substring(0, 4);

             // notify the settings gui
             Message message = Message.obtain();
             // The email is appended straight after the marker, so the receiver must strip the
             // marker text to get the address back.
             message.obj = "ADDED_TO_PRIVATE_GROUP" + otherEmail;
             SettingsGUI.handler.sendMessage(message);

          } else if (responseString.contains("OTHER_USER_DOES_NOT_EXIST")) {
        	  
             MessengerUtils.debugLog("other user not present");

             // notify the settings gui
             Message message = Message.obtain();
             message.obj = "OTHER_USER_DOES_NOT_EXIST" + otherEmail;

             SettingsGUI.handler.sendMessage(message);

          } else if ( responseString.contains("GROUP_DOES_NOT_EXIST") ) {
        	  
             MessengerUtils.debugLog("group not present");

             // notify the settings gui
             Message message = Message.obtain();
             // This is the only outcome that sends no email.
             message.obj = "GROUP_DOES_NOT_EXIST"; // this is text object. we can send whatever we want
             SettingsGUI.handler.sendMessage(message);

          } else if ( responseString.equals("USER_IS_ALREADY_A_MEMBER") ) {

             MessengerUtils.debugLog("user already present");

             // notify the settings gui
             Message message = Message.obtain();
             message.obj = "USER_IS_ALREADY_A_MEMBER" + otherEmail;

             SettingsGUI.handler.sendMessage(message);

          } // else block ends
          
          MessengerUtils.debugLog("leaving ChatManager.addToPrivateGroup()");

	} // run method ends

} // AddToPrivateGroupThread class ends
