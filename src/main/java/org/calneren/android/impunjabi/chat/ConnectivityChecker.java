/*
 * Reports whether any Wi-Fi or mobile network is connected, reading the connectivity service
 * through the context MessengerGUI keeps. checkConnection does not answer itself: it starts a
 * ConnectionCheckThread for the caller's handler and returns at once.
 */
package org.calneren.android.impunjabi.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;

/**
 * Tells whether a Wi-Fi or mobile network is connected, read as NetworkChangeReceiver reads it.
 */
public class ConnectivityChecker {

	public static boolean isConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) MessengerGUI.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean status = false;
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			if (info.getTypeName().contains("WIFI") || info.getTypeName().contains("MOBILE")) {
				// OR-ing makes status stay true once any matching network is connected, so a
				// disconnected MOBILE entry after a connected WIFI one cannot reset it.
				status = status || info.isConnected();
			}
		}
		return status;
	}

	// The answer reaches handler as YOU_ARE_CONNECTED or NO_INTERNET_CONNECTION.
	public static void checkConnection(Handler handler) {
		new ConnectionCheckThread(handler).start();
	}
}
