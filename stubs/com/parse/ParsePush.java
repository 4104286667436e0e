package com.parse;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Stand-in for a Parse push: delivered as Parse delivers it to a subscribed device, a broadcast
 * with the action named in the data, to this app's own receivers.
 */
public class ParsePush {

	private String channel;
	private JSONObject data;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	/**
	 * Delivers only to this device's own receivers and calls back at once on the caller's thread
	 * in this stub, unlike Parse, which sends through its server and calls back later.
	 */
	public void sendInBackground(SendCallback callback) {
		ParseException error = null;
		if (PushService.context == null || data == null) {
			error = new ParseException("push could not be sent: no installation or no data");
		} else if (PushService.getSubscriptions(PushService.context).contains(channel)) {
			Intent intent = new Intent(data.optString("action"));
			intent.setPackage(PushService.context.getPackageName());
			intent.putExtra("com.parse.Channel", channel);
			intent.putExtra("com.parse.Data", data.toString());
			PushService.context.sendBroadcast(intent);
		}
		if (callback != null) {
			callback.done(error);
		}
	}
}
