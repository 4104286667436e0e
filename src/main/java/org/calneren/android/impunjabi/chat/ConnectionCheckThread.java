/*
 * Runs ConnectivityChecker.isConnected off the calling thread and reports the result to the given
 * handler as a status string in the message's obj field.
 */
package org.calneren.android.impunjabi.chat;

import android.os.Handler;
import android.os.Message;

class ConnectionCheckThread extends Thread {
	private final Handler handler;
	
	ConnectionCheckThread(Handler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	public void run() {
		boolean isConnected = ConnectivityChecker.isConnected();
		Message connectionCheckOver = Message.obtain();
		if(isConnected){
			connectionCheckOver.obj = "YOU_ARE_CONNECTED";
		} else {
			connectionCheckOver.obj = "NO_INTERNET_CONNECTION";
		}
		handler.sendMessage(connectionCheckOver);
	}
}
