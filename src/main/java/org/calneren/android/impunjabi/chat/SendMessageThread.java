/*
 * Reads the text box on a background thread and passes non-blank text to MessengerBot.addMessage
 * as a TEXT message. Blank or missing text instead posts EMPTY_MESSAGE_SENDING_ATTEMPT to the
 * handler, the only status this class posts itself.
 */
package org.calneren.android.impunjabi.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class SendMessageThread extends Thread{
	private final EditText text;
	private final Handler handler;
	
	SendMessageThread(EditText text, Handler handler){
		super();
		this.text = text;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		MessengerUtils.debugLog("Now in MessengerBot.sendMessage()");
		String outgoingMessage = "";
		if((text.getText() != null) && (!text.getText().toString().trim().equals(""))){
			outgoingMessage = text.getText().toString().trim();
			// After trimming, text longer than 4000 chars is cut to its first 4000, counted in
			// UTF-16 units.
			if(outgoingMessage.length() > 4000){
				MessengerUtils.debugLog("message to send > 4000");
				outgoingMessage = outgoingMessage.substring(0, 4000);						
			}
			MessengerUtils.debugLog("message to send > 0 && <4000");
			MessengerBot.addMessage(outgoingMessage, handler, "TEXT");
		}else{
			Message reenableButton = Message.obtain();
			reenableButton.obj = "EMPTY_MESSAGE_SENDING_ATTEMPT";
			handler.sendMessage(reenableButton);
		}
		MessengerUtils.debugLog("leaving MessengerBot.sendMessage()");
	}

}
