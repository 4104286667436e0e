package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.StringListAdapter;
import org.calneren.android.impunjabi.utility.Utils;

import java.util.ArrayList;

/**
 * Updates the private group list screen from string messages posted to it.
 */
class ChatPrivateHandler extends Handler {

    final ChatPrivateGUI chatGui;

    ChatPrivateHandler(ChatPrivateGUI chatGui) {
        this.chatGui = chatGui;
    }

    @Override
    public void handleMessage(Message msg) {
        Utils.debugLog("chatPrivateGUIHandler got msg: " + msg);
        // msg.obj is always cast to String, so any other type throws ClassCastException. A "list
        // ready" message is ignored while privateGroupLists is null.
        if (((String) msg.obj).equals("PRIVATE_CHAT_GROUP_LIST_IS_READY")
                && ChatGroupData.privateGroupLists != null) {

            // IDS go into the static chatMessages, names and descriptions go into this GUI
            // instance, and the list shows names only.
            ChatPrivateGUI.chatMessages = ChatGroupData.privateGroupLists.get("IDS");
            chatGui.privateNames = ChatGroupData.privateGroupLists.get("NAMES");
            chatGui.privateItems = ChatGroupData.privateGroupLists.get("DESCRIPTIONS");

            Utils.debugLog("my group names: "
                    + String.valueOf(chatGui.privateNames));
            Utils.debugLog("my group descriptions: "
                    + String.valueOf(chatGui.privateItems));

            ChatPrivateGUI.chatListView.setAdapter(new StringListAdapter(chatGui.privateNames));

        } else if (((String) msg.obj).equals("NO_PRIVATE_CHATROOM_AVAILABLE")) {
            // An empty adapter clears any earlier entries before the menu is shown.
            ChatPrivateGUI.chatListView.setAdapter(new StringListAdapter(new ArrayList<String>()));
            chatGui.showMenu();
        } else if (((String) msg.obj).contains("OTHER_USER_DOES_NOT_EXIST")) {
            // contains() matches the marker anywhere in the text. replaceAll strips every
            // "OTHER_USER_DOES_NOT_EXIST_" occurrence, e.g. "OTHER_USER_DOES_NOT_EXIST_xyz"
            // becomes "xyz", placed before the localized notice.
            String temp = ((String) msg.obj).replaceAll(
                    "OTHER_USER_DOES_NOT_EXIST_", "");
            // No toast is shown until a context has been stored.
            if (ChatPrivateGUI.appContext != null) {
                Toast toastMessage = Utils.makeStyledToast(
                        ChatPrivateGUI.appContext, temp+Utils.reorderSihari(chatGui
                        .getString(R.string.text_other_user_email_not_present)),
                        MessengerGUI.typeface, 22);

                toastMessage.show();
            }
        }
    }
}
