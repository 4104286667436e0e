package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Parse's push service (the push server can't be had here): keeps this installation's
 * channel subscriptions in the app's own preferences, and the context that ParsePush delivers with.
 */
public class PushService {

	static Context context;

	private static SharedPreferences store(Context context) {
		PushService.context = context.getApplicationContext();
		return context.getSharedPreferences("com.parse.subscriptions", Context.MODE_PRIVATE);
	}

	/**
	 * Ignores activityClass in this stub, unlike Parse, which keeps it as the activity to open
	 * when a push notification is tapped.
	 */
	public static synchronized void subscribe(Context context, String channel, Class<?> activityClass) {
		Set<String> channels = getSubscriptions(context);
		channels.add(channel);
		store(context).edit().putStringSet("channels", channels).commit();
	}

	public static synchronized Set<String> getSubscriptions(Context context) {
		return new HashSet<String>(store(context).getStringSet("channels", new HashSet<String>()));
	}
}
