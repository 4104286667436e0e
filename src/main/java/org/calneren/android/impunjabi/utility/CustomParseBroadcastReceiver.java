/*
 * Handles Parse push intents: after the base receiver runs, it reads the push's JSON payload for a
 * title, message, sender id and group id, then decides whether to start a sync and whether to show
 * a notification. The group id is kept in the static notificationId, which the sync check, the
 * channel check, the public and private checks and buildNotification all read afterwards, so it
 * carries over from one push to the next. A push whose sender id equals this user's encoded email
 * is ignored. registerWithParse saves the Parse installation once, guarded by a preference flag.
 */
package org.calneren.android.impunjabi.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.parse.ParseBroadcastReceiver;
import com.parse.ParseInstallation;
import com.parse.PushService;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;
import org.calneren.android.impunjabi.gui.lite.IMPunjabiApplication;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;

public class CustomParseBroadcastReceiver extends ParseBroadcastReceiver {

	/**
	 * Current group id, which also serves as the notification id. It is replaced only when a push
	 * carries an '_id' longer than three characters, so a push without one reuses the previous
	 * push's group.
	 */
	private static int notificationId = 123450;
	private static Notification notification = null;

	/**
	 * Set in onReceive before showNotification can run; showNotification depends on that order.
	 */
	public static Vibrator vibrator = null;

	public static void registerWithParse() {

		MessengerUtils.debugLog("now in ParseBroadcast.registerWithParse()");

		try {
			// Reads MessengerGUI.prefs, so the GUI must have loaded its preferences first;
			// otherwise the exception is caught and printed.
			if (!MessengerGUI.prefs.getBoolean("parse_registered", false)) {

				ParseInstallation inst = ParseInstallation.getCurrentInstallation();

				inst.saveInBackground();
				SharedPreferences.Editor edit = MessengerGUI.prefs.edit();
				edit.putBoolean("parse_registered", true);
				edit.commit();
			}

		} catch(Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Posts under notificationId, so a later push for the same group replaces the earlier
	 * notification. The vibration pattern waits 0 ms, vibrates 250 ms, pauses 300 ms and vibrates
	 * 450 ms, and -1 means it does not repeat.
	 */
	private void showNotification(Context context, String title, String notifMsg) {

		NotificationManager notificationManager = (NotificationManager) 
				context.getSystemService(context.NOTIFICATION_SERVICE);

		Notification myNotification = buildNotification(context, title, notifMsg);

		notificationManager.notify(notificationId, myNotification);

		long pattern[] = {0, 250, 300, 450};

		vibrator.vibrate(pattern, -1);

	}

	private static Notification buildNotification(Context context, String title, String notifMsg) {

		Intent notifIntent = new Intent(context, MessengerGUI.class);

		// The id travels as a string and the title as a second extra, so MessengerGUI can tell
		// which group's notification opened it.
		notifIntent.putExtra("org.calneren.android.impunjabi.gui.lite.NotificationID", 
				String.valueOf(notificationId));

		notifIntent.putExtra("org.calneren.android.impunjabi.gui.lite.NotificationTitle",
				title);

		// CLEAR_TOP reuses a running MessengerGUI and closes the activities above it instead of
		// stacking a new copy.
		notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The notification id is the request code, so each group's notification keeps its own
		// PendingIntent; FLAG_UPDATE_CURRENT updates only that group's id and title extras.
		PendingIntent pendingNotifIntent = PendingIntent.getActivity(context, notificationId, 
				notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.icon)	
		.setContentTitle(title)
		.setContentText(notifMsg)
		.setContentIntent(pendingNotifIntent);

		// The notification is removed when the user taps it.
		mBuilder.setAutoCancel(true);

		mBuilder.build().flags |= Notification.FLAG_AUTO_CANCEL;

		notification = mBuilder.build();

		return notification;
	}

	@Override
	public void onReceive(Context appContext, Intent parseIntent) {

		super.onReceive(appContext, parseIntent);

		try {
			String action = parseIntent.getAction();

			// Missing extras, or data that is not JSON, throw an exception that is caught below,
			// and the push is dropped without a notification.
			String channel = parseIntent.getExtras().getString(
					"com.parse.Channel");

			JSONObject pushData = new JSONObject(
					parseIntent.getExtras().getString(
							"com.parse.Data"));

			MessengerUtils.debugLog("Parse got action " + action + "\n" + "on channel " + channel);

			String userId = "";
			String titleStr = "", messageStr = "";

			vibrator = (Vibrator) appContext.getSystemService(appContext.VIBRATOR_SERVICE);

			Set<String> subscribedParseChannels = PushService.getSubscriptions(IMPunjabiApplication.appContext);

			MessengerUtils.debugLog("subscribed push channels (3): " + subscribedParseChannels.toString());

			Iterator<String> itr = pushData.keys();
			while (itr.hasNext()) {

				String key = itr.next();

				MessengerUtils.debugLog("..." + key + " => "
						+ pushData.getString(key));

				if (key.equals("_title")) {
					titleStr = pushData.getString(key);
				}

				if (key.equals("_message")) {
					messageStr = pushData.getString(key);
				}

				if (key.equals("_user")) {
					userId = pushData.getString(key);

					// Line breaks and surrounding spaces are stripped so the sender id can be
					// compared with thisUserId, which is normalised the same way.
					userId = userId.replaceAll("\n", "");
					userId = userId.replaceAll("\r", "");
					userId = userId.trim();
				}

				if (key.equals("_id")) {
					String notifId = pushData.getString(key);
					// Ids of three characters or fewer are ignored. For example, "1234" becomes
					// 1234. A non-numeric id throws, and the whole push is dropped.
					if(notifId.length() > 3) {
						notificationId = Integer.parseInt(notifId.trim());
					}
				}

			}

			String thisUserId = "";
			if(MessengerGUI.prefs != null) {
				// The local id is the stored email passed through encryptToBase64. If prefs is
				// null the id stays empty, and the check below skips the push.
				thisUserId = MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", null));

				thisUserId = thisUserId.replaceAll("\n", "");
				thisUserId = thisUserId.replaceAll("\r", "");
				thisUserId = thisUserId.trim();

			}

			// Both the lite and the full package's action names are accepted.
			if (action.equalsIgnoreCase("org.calneren.android.impunjabi.gui.lite.UPDATE_STATUS")

					|| action.equalsIgnoreCase("org.calneren.android.impunjabi.gui.UPDATE_STATUS")) {

				// An empty local id or a matching sender means the push is this user's own
				// message, so nothing happens.
				if(thisUserId != null && thisUserId.length() > 0 && !thisUserId.equals(userId)) {

					MessengerUtils.debugLog("this user: " + thisUserId + "\n" +
							"other user: " + userId);

					// While the GUI is running no sync is started, but the notification checks
					// below still run.
					if(MessengerGUI.isRunning) {

						MessengerUtils.debugLog("we are already fetching messages. " +
								"most probably this is a duplicate notification. " +
								"or maybe other user has gone crazy");

					} else {

						String notifGroupId = String.valueOf(notificationId);

						// A sync starts only if the group being viewed (default "0") is the push's
						// group.
						if(MessengerGUI.prefs.getString("current_group_id", "0").equals(notifGroupId)) {
							MessengerGUI.startSync();
						} else {
							MessengerUtils.debugLog("user is not watching this group, crap");
						}
					}

					// The channel name is "grp" plus the id, for example grp1234. Without that
					// subscription the push is dropped.
					if(subscribedParseChannels.contains("grp" + String.valueOf(notificationId))) {
						MessengerUtils.debugLog("notif grp is in subscribed grp list");
					} else {
						MessengerUtils.debugLog("we are not subscribed to " +
								"grp" + notificationId + ", but still are getting " +
								"notifications for it");
						return;
					}
					
					// checking for public related notifications
					if(MessengerGUI.publicGroupIds.contains(String.valueOf(notificationId))) {

						if(MessengerGUI.prefs.getBoolean("public_notification_status", true)) {
							MessengerUtils.debugLog("public notifs are enabled");
						} else {
							MessengerUtils.debugLog("public notifs are disabled");
							return;
						}
						
						// checking for private related notifications
					} else if(MessengerGUI.privateGroupIds.contains(String.valueOf(notificationId))) {

						if(MessengerGUI.prefs.getBoolean("private_notification_status", true)) {
							MessengerUtils.debugLog("private notifs are enabled");
						} else {
							MessengerUtils.debugLog("private notifs are disabled");
							return;
						}	

					} else {
						MessengerUtils.debugLog("hmm, this notif grp is not in subscribed private or public lists");
						MessengerUtils.debugLog("all sub list: " + subscribedParseChannels.toString());
						MessengerUtils.debugLog("public list: " + MessengerGUI.publicGroupIds.toString());
						MessengerUtils.debugLog("private list: " + MessengerGUI.privateGroupIds.toString());
					}

					showNotification(appContext, titleStr, messageStr);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
