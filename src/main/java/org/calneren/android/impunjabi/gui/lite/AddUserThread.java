/*
 * Registers the user with the server on its own thread. The email, name and picture URL each go
 * through encryptToBase64 and are sent as an adduser request. The reply is only logged, so the
 * caller gets nothing back and never waits for it.
 */
package org.calneren.android.impunjabi.gui.lite;

import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Registers the signed-in user with the server, off the main thread.
 */
class AddUserThread extends Thread {

	private final String email;
	private final String name;
	private final String pictureUrl;

	AddUserThread(String email, String name, String pictureUrl) {
		this.email = email;
		this.name = name;
		this.pictureUrl = pictureUrl;
	}

	@Override
	public void run() {
		String response = ServerApi.postRequest("adduser", new String[] {
				MessengerUtils.encryptToBase64(email), MessengerUtils.encryptToBase64(name),
				MessengerUtils.encryptToBase64(pictureUrl) });
		MessengerUtils.debugLog("adduser: " + response);
	}
}
