/*
 * Listens for connectivity changes. When a Wi-Fi or mobile network is connected and the GUI's send
 * controls exist, it sends all messages stored in the qued_messages preference through
 * MessengerBot.addMessages and then empties that queue. Any exception, including bad JSON in the
 * queue, is only logged.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.calneren.android.impunjabi.chat.MessengerBot;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
	final MessengerGUI gui;
	
	NetworkChangeReceiver(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
  public void onReceive(Context context, Intent intent) {
      try {
          ConnectivityManager connectivity = (ConnectivityManager) MessengerGUI.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          // getAllNetworkInfo lists each network type, whether or not it is connected.
          NetworkInfo[] infos = connectivity.getAllNetworkInfo();

          boolean status=false;
          // Status is true if any network whose type name contains "WIFI" or "MOBILE" is
          // connected. Other types are ignored.
          for (NetworkInfo info: infos) {
              if (info.getTypeName().contains("WIFI") || (info.getTypeName().contains("MOBILE"))) {
                  status = status || info.isConnected();
              }
          }  
          
          MessengerUtils.debugLog("network change: " + status);
          // The null checks skip the flush until the GUI has created its input views. The queue
          // then stays intact for a later change.
          if (status && gui.sendMessageButton != null && gui.messageInput != null) {
        	//send queued messages and clear the queue
			JSONArray quedMessages = new JSONArray(MessengerGUI.prefs.getString("qued_messages", "[]"));
			if (quedMessages.length() > 0) {
				MessengerBot.addMessages(quedMessages.toString(), MessengerGUI.handler);
			}
			
			// The queue is reset to [] right after the hand-off, without waiting for any result,
			// and also when it was already empty.
			SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
			editor.putString("qued_messages", "[]");
			editor.commit();
          }
      } catch (Exception e) { 
    	  e.printStackTrace();
      }
  }
}
