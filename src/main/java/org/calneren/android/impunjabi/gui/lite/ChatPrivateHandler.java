/*
 * Receives string messages on a Handler and updates the private chat group screen held in
 * ChatPrivateGUI. A list-ready message copies the IDS, NAMES and DESCRIPTIONS lists out of the
 * static ChatGroupData.groups map and shows the names in the shared static chatListView. A no-room
 * message shows an empty list and calls showMenu. A message containing the missing-user marker
 * shows a toast, and any other string is only logged.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.GroupListAdapter;
import org.calneren.android.impunjabi.utility.MessengerUtils;

import java.util.ArrayList;

class ChatPrivateHandler extends Handler {

    /**
     * Instance whose name and description fields this handler fills and whose showMenu and
     * getString it calls.
     */
    final ChatPrivateGUI chatGui;

    ChatPrivateHandler(ChatPrivateGUI chatGui) {
        this.chatGui = chatGui;
    }

    @Override
    public void handleMessage(Message msg) {
        MessengerUtils.debugLog("chatPrivateGUIHandler got msg: " + msg);
        // msg.obj is always cast to String, so any other type throws ClassCastException. A "list
        // ready" message is ignored while groups is null.
        if (((String) msg.obj).equals("PRIVATE_CHAT_GROUP_LIST_IS_READY")
                && ChatGroupData.groups != null) {

            // IDS go into the static privateIds, names and descriptions go into this GUI
            // instance, and the list shows names only.
            ChatPrivateGUI.privateIds = ChatGroupData.groups.get("IDS");
            chatGui.privateNames = ChatGroupData.groups.get("NAMES");
            chatGui.privateDescriptions = ChatGroupData.groups.get("DESCRIPTIONS");

            MessengerUtils.debugLog("my group names: "
                    + String.valueOf(chatGui.privateNames));
            MessengerUtils.debugLog("my group descriptions: "
                    + String.valueOf(chatGui.privateDescriptions));

            ChatPrivateGUI.chatListView.setAdapter(new GroupListAdapter(chatGui.privateNames));

        } else if (((String) msg.obj).equals("NO_PRIVATE_CHATROOM_AVAILABLE")) {
            ChatPrivateGUI.chatListView.setAdapter(new GroupListAdapter(new ArrayList<String>()));
            chatGui.showMenu();
        } else if (((String) msg.obj).contains("OTHER_USER_DOES_NOT_EXIST")) {
            String temp = ((String) msg.obj).replaceAll(
                    "OTHER_USER_DOES_NOT_EXIST_", "");
            if (ChatPrivateGUI.appContext != null) {
                Toast toastMessage = MessengerUtils.makeStyledToast(
                        ChatPrivateGUI.appContext, temp+MessengerUtils.reorderSihari(chatGui
                        .getString(R.string.text_other_user_email_not_present)),
                        MessengerGUI.typeface, 22);

                toastMessage.show();
            }
        }
    }
}
