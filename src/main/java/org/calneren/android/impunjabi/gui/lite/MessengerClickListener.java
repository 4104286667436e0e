/*
 * Disables the send button, then passes the message input and MessengerGUI's shared static handler
 * to MessengerBot.sendMessage; nothing in this listener re-enables the button.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

import org.calneren.android.impunjabi.chat.MessengerBot;

class MessengerClickListener implements View.OnClickListener {

    final MessengerGUI messengerGui;

    MessengerClickListener(MessengerGUI sMessengerGui) {
        this.messengerGui = sMessengerGui;
    }

    @Override
    public void onClick(View sendButtonView) {
        messengerGui.sendMessageButton.setEnabled(false);
        MessengerBot.sendMessage(messengerGui.messageInput, MessengerGUI.handler);
    }
}
