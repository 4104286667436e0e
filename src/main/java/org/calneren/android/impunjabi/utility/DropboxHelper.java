/*
 * Builds a static Dropbox session and API client from a fixed app key pair and the current access
 * token, and records the logged-in flag in MessengerGUI's preferences. storeAccessToken replaces
 * that token with one taken from a session.
 */
package org.calneren.android.impunjabi.utility;

import android.content.SharedPreferences;
import android.os.Message;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;

public class DropboxHelper {

	/**
	 * Shared static fields that stay null until buildDropboxSession runs.
	 */
	public static AndroidAuthSession session;
	public static DropboxAPI<AndroidAuthSession> api;
	private static String accessToken = "YOUR_DROPBOX_ACCESS_TOKEN";

	public static void buildDropboxSession() {
		try {

			MessengerUtils.debugLog("now in DropBoxHelper.buildDropboxSession()");

			AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");

			session = new AndroidAuthSession(appKeys);

			session.setOAuth2AccessToken(accessToken);

			api = new DropboxAPI<AndroidAuthSession>(session);

			SharedPreferences.Editor edit = MessengerGUI.prefs.edit();
			edit.putBoolean("dropbox_loggedin", true);
			edit.commit();

			if(!MessengerGUI.prefs.getBoolean("dropbox_loggedin", false)) {
				session.startOAuth2Authentication(MessengerGUI.appContext);
				Message message = Message.obtain();
				// The handler recognises this event by the "LOGGED_IN" string in obj.
				message.obj = "LOGGED_IN";
				MessengerGUI.handler.sendMessage(message);
			} else {
				MessengerUtils.debugLog("you are already logged in dropbox");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void storeAccessToken(AndroidAuthSession session) {
		
		String secret = session.getOAuth2AccessToken();
		
		// A null token leaves the previous one in place. The token is kept only in this static
		// field.
		if(secret != null) {
			MessengerUtils.debugLog("storing new oauth secret");
			accessToken = secret;
		}
	}
}
