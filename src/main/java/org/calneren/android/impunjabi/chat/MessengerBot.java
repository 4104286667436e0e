/*
 * Sends chat messages to the server for the current group, keeps a local copy and an offline
 * queue, and tracks usage counters, all stored as strings in MessengerGUI.prefs. sendMessage
 * passes an EditText to SendMessageThread, which calls addMessage; addPicture also goes through
 * addMessage, and addMessages resends a whole queued JSON array. On a server reply of
 * ADDED_MESSAGE, both send paths push a Parse notification to channel "grp" plus the group id,
 * raise the sent count and post status strings to MessengerGUI.handler. addMessage waits for the
 * string that ServerApi.postRequest returns, and SendMessageThread calls it from its own thread.
 */
package org.calneren.android.impunjabi.chat;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.parse.ParsePush;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;
import org.calneren.android.impunjabi.utility.MessengerUtils;

public class MessengerBot {
	
	/**
	 * The count is kept as a decimal string, so "41" becomes "42". Any failure, such as a stored
	 * value that is not a number, is printed and leaves the stored count unchanged.
	 */
	public static void incrementSentCount(){
		try {
			int sentCount = Integer.parseInt(MessengerGUI.prefs.getString("sent_messages", "0"));
			sentCount++;
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("sent_messages", String.valueOf(sentCount));
			prefsEditor.commit();
			MessengerUtils.debugLog("new sent message count: " + sentCount);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns at once. A new SendMessageThread reads, trims and sends the text and reports
	 * progress to handler.
	 */
	public static void sendMessage(EditText text, Handler handler){
		try{
			new SendMessageThread(text, handler).start();
		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the UTF-8 length of message to the running total in "sent_bytes"; for example "é"
	 * counts 2 bytes, so a total of "10" becomes "12". Only the encoding exception is caught, so a
	 * null message or a non-numeric stored total throws to the caller.
	 */
	public static void addSentBytes(String message){
		try{
			int sentBytes = message.getBytes("UTF-8").length + Integer.parseInt(MessengerGUI.prefs.getString("sent_bytes", "0"));
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("sent_bytes", String.valueOf(sentBytes));
			prefsEditor.commit();
			MessengerUtils.debugLog("new sent Byte size: " + sentBytes);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty link is ignored and nothing is posted to handler. Otherwise the link is sent
	 * as the message text with type "SNAP", which changes only the notification wording.
	 */
	public static void addPicture(String pictureLink, Handler handler){
		try{
			MessengerUtils.debugLog("Now in MessengerBot.addPicture()");
			if((pictureLink != null) && (!pictureLink.isEmpty())){
					addMessage(pictureLink, handler, "SNAP");
					MessengerUtils.debugLog("leaving MessengerBot.addMessage ()");						
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Every push built in this class uses this payload shape: notification title, text, group id,
	 * sender id and an action string.
	 */
	private static JSONObject buildPushData(String title, String message, String id, String user, String action) throws JSONException{
		JSONObject data = new JSONObject();
		data.put("_title", title);
		data.put("_message", message);
		data.put("_id", id);
		data.put("_user", user);
		data.put("action", action);
		return data;
	}
	
	/**
	 * Sends one message through the "addmessage" endpoint and acts on the reply text.
	 * ADDED_MESSAGE sends a push and adds the message to the local list. MESSAGE_QUED appends it
	 * to the stored queue and adds it to the local list. Any other reply posts
	 * MESSAGE_SENDING_FAILED. The first status goes to the given handler, and later ones go to
	 * MessengerGUI.handler. An exception is printed and ends the call, which can leave the
	 * in-progress status as the only one posted.
	 */
	public static void addMessage(String messageText, Handler handler, String messageType){
		try{
			MessengerUtils.debugLog("Now in MessengerBot.addMessage()");			
			Message beginTheTubesBeep = Message.obtain();
			beginTheTubesBeep.obj = "MESSAGE_SENDING_IN_PROGRESS";
			handler.sendMessage(beginTheTubesBeep);
			// The text is passed through reverseSihari and double quotes become single quotes
			// before encoding, so the sent, queued and local copies all carry the same changed
			// text.
			messageText = MessengerUtils.reverseSihari(messageText);
			messageText = messageText.replace("\"", "'");
			String encryptedMessage = MessengerUtils.encryptToBase64(messageText);
			// For an admin, user_location is overwritten in prefs before params reads it below, so
			// the server receives that fixed value.
			if(MessengerUtils.isAdmin()){
				SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
				prefsEditor.putString("user_location", "Sri Anandpur Sahib");
				prefsEditor.commit();				
			}
			// Newlines are removed from the encoded id. This same value is sent to the server and
			// placed in the push data as the sender.
			String encryptedUserId = MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", null)).replaceAll("\n", "");
			// Request fields in order: user id, encoded message, group id (default "1001"), device
			// label, location and device id. A missing or empty location or device id is sent as a
			// single space.
			String[] params = {encryptedUserId, encryptedMessage, MessengerGUI.prefs.getString("current_group_id", "1001"),
					"android_" + Build.MANUFACTURER + " " + Build.MODEL,
					(MessengerGUI.prefs.getString("user_location", null) != (null)
					 && MessengerGUI.prefs.getString("user_location", null).length() > 0) ?  MessengerGUI.prefs.getString("user_location", null) : " ",
					(MessengerGUI.prefs.getString("device_id", " ") != (null)
					&& MessengerGUI.prefs.getString("device_id", " ").length() > 0) ? MessengerGUI.prefs.getString("device_id", " ") : " "};
			String serverResponse = ServerApi.postRequest("addmessage", params);
			// The reply is tested with contains, so text around the status word does not matter.
			// ADDED_MESSAGE is checked before MESSAGE_QUED.
			if(serverResponse.contains("ADDED_MESSAGE")){
				MessengerUtils.debugLog("sent message was: " + messageText);
				JSONObject pushData = null;
				// An admin's text push puts a localized role label before the message instead of
				// the user name. A picture push shows a localized phrase instead of the link.
				if(messageType.equals("TEXT")){
					if(MessengerUtils.isAdmin()){
						pushData = buildPushData(MessengerGUI.prefs.getString("current_group_name", ""),
								MessengerGUI.appContext.getString(R.string.text_mandali_prabandhak) + ": " + messageText,
								MessengerGUI.prefs.getString("current_group_id", ""), encryptedUserId,
								"org.calneren.android.impunjabi.gui.UPDATE_STATUS");
					}else{
						pushData = buildPushData(MessengerGUI.prefs.getString("current_group_name", ""),
								MessengerGUI.prefs.getString("user_name", "") + ": " + messageText,
								MessengerGUI.prefs.getString("current_group_id", ""), encryptedUserId,
								"org.calneren.android.impunjabi.gui.UPDATE_STATUS");
					}
				}else if(messageType.equals("SNAP")){
					pushData = buildPushData(MessengerGUI.prefs.getString("current_group_name", ""),
							MessengerGUI.prefs.getString("user_name", "") + " " + MessengerGUI.appContext.getResources().getString(R.string.textNotificationSnapText),
							MessengerGUI.prefs.getString("current_group_id", ""), encryptedUserId,
							"org.calneren.android.impunjabi.gui.lite.UPDATE_STATUS");
				}
				ParsePush push = new ParsePush();
				// Recipients are addressed by channel, so group 1001 gives "grp1001". The push is
				// sent in the background, and its result is only logged.
				push.setChannel("grp" + MessengerGUI.prefs.getString("current_group_id", "0"));
				push.setData(pushData);
				push.sendInBackground(new ParsePushCallback());
				incrementSentCount();
				Message informSubmitted = Message.obtain();
				informSubmitted.obj = "MESSAGE_HAS_BEEN_SENT";
				MessengerGUI.handler.sendMessage(informSubmitted);
				// The local list gets the encoded text, the same form that is sent and queued.
				addLocalMessage(encryptedMessage);
			} else if (serverResponse.contains("MESSAGE_QUED")){
				// The queue is a JSON array of encoded messages under "qued_messages"; a missing
				// key starts an empty array. Send threads read, append and write it one at a time.
				synchronized (MessengerBot.class) {
					JSONArray messageQue = new JSONArray(MessengerGUI.prefs.getString("qued_messages", "[]"));
					messageQue.put(encryptedMessage.trim());
					MessengerUtils.debugLog("que updated to: " + messageQue.toString());
					//Update qued Messages
					SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
					prefsEditor.putString("qued_messages", messageQue.toString());
					prefsEditor.commit();
				}
				// Queued messages are still added to the local list before the queued status is
				// posted.
				addLocalMessage(encryptedMessage);
				Message informQued = Message.obtain();
				informQued.obj = "MESSAGE_HAS_BEEN_QUED";
				MessengerGUI.handler.sendMessage(informQued);
			}else{
				Message informFailure = Message.obtain();
				informFailure.obj = "MESSAGE_SENDING_FAILED";
				MessengerGUI.handler.sendMessage(informFailure);
			}
			MessengerUtils.debugLog("leaving MessengerBot.addMessage ()");
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets only the session counters to "0"; the lifetime totals in "sent_bytes" and
	 * "received_bytes" are kept.
	 */
	public static void resetSessionBytes(){
		try{
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("session_sent_bytes", "0");
			prefsEditor.putString("session_received_bytes", "0");
			prefsEditor.commit();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same rules as addSentBytes, applied to "received_bytes".
	 */
	public static void addReceivedBytes(String message){
		try{
			int receivedBytes = message.getBytes("UTF-8").length + Integer.parseInt(MessengerGUI.prefs.getString("received_bytes", "0"));
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("received_bytes", String.valueOf(receivedBytes));
			prefsEditor.commit();
			MessengerUtils.debugLog("new received Byte size: " + receivedBytes);			
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Resends a queue: messageTexts is a JSON array string of encoded messages, posted whole to
	 * "addmessages". Only its last entry is decoded, and only to word the push. Text starting with
	 * "http" gets the picture wording, and anything else is shown as the sender name plus the
	 * text. An empty array makes the lookup of index -1 throw, so only the in-progress status is
	 * posted.
	 */
	public static void addMessages(String messageTexts, Handler handler){
		try{
			MessengerUtils.debugLog("Now in MessengerBot.addMessages()");			
			Message beginTheTubesBeep = Message.obtain();
			beginTheTubesBeep.obj = "MESSAGE_SENDING_IN_PROGRESS";
			handler.sendMessage(beginTheTubesBeep);
			String pushString = "";
			
			// Newlines are removed only for parsing. The unchanged messageTexts is what gets
			// posted and, on a queue reply, stored.
			JSONArray pushedMessages = new JSONArray(messageTexts.replaceAll("\n", ""));
			pushString = MessengerUtils.decryptFromBase64(pushedMessages.getString(pushedMessages.length() - 1));
			// If the stored location contains either of the two fragments, it is replaced in prefs
			// with the fixed value before params are built.
			if(MessengerGUI.prefs.getString("user_location", null) != (null)
					&& MessengerGUI.prefs.getString("user_location", null).length() > 0
					&& (MessengerGUI.prefs.getString("user_location", null).contains("aterloo")
					|| MessengerGUI.prefs.getString("user_location", null).contains("uelph"))){
				SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
				prefsEditor.putString("user_location", "Sri Anandpur Sahib");
				prefsEditor.commit();								
			}
			String encryptedUserId = MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", null)).replaceAll("\n", "");
			String[] params = {encryptedUserId, messageTexts,
					MessengerGUI.prefs.getString("current_group_id", "1001"),
					"android_" + Build.MANUFACTURER + " " + Build.MODEL,
					(MessengerGUI.prefs.getString("user_location", null) != (null)
					 && MessengerGUI.prefs.getString("user_location", null).length() > 0) ?  MessengerGUI.prefs.getString("user_location", null) : " ",
					(MessengerGUI.prefs.getString("device_id", " ") != (null)
					&& MessengerGUI.prefs.getString("device_id", " ").length() > 0) ? MessengerGUI.prefs.getString("device_id", " ") : " "};
			String serverResponse = ServerApi.postRequest("addmessages", params);
			if(serverResponse.contains("ADDED_MESSAGE")){
				MessengerUtils.debugLog("sent message was: " + messageTexts);
				JSONObject pushData = null;
				if(pushString.startsWith("http")){
					pushData = buildPushData(MessengerGUI.prefs.getString("current_group_name", ""),
							MessengerGUI.prefs.getString("user_name", "") +
							" " + MessengerGUI.appContext.getResources().getString(R.string.textNotificationSnapText),
							MessengerGUI.prefs.getString("current_group_id", ""), encryptedUserId,
							"org.calneren.android.impunjabi.gui.lite.UPDATE_STATUS");
				}else{
					pushData = buildPushData(MessengerGUI.prefs.getString("current_group_name", ""),
							  MessengerGUI.prefs.getString("user_name", "") + ": " + pushString,
							  MessengerGUI.prefs.getString("current_group_id", ""), encryptedUserId,
							  "org.calneren.android.impunjabi.gui.lite.UPDATE_STATUS");
				}

				MessengerUtils.debugLog("prse last notif: " + pushString);
				ParsePush push = new ParsePush();
				push.setChannel("grp" + MessengerGUI.prefs.getString("current_group_id", "0"));
				push.setData(pushData);
				push.sendInBackground(new ParsePushNotifyCallback());
				incrementSentCount();
				Message informSubmitted = Message.obtain();
				informSubmitted.obj = "MESSAGE_HAS_BEEN_SENT";
				MessengerGUI.handler.sendMessage(informSubmitted);
				// A successful resend also starts the GUI sync after the sent status is posted.
				MessengerGUI.startSync();
			} else if (serverResponse.contains("MESSAGE_QUED")){
				// On a queue reply the stored queue is replaced by the whole input, not appended
				// to. A sync is then started before the queued status is posted.
				MessengerUtils.debugLog("que re updated to: " + messageTexts);
				//Update qued Messages
				SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
				prefsEditor.putString("qued_messages", messageTexts);
				prefsEditor.commit();
				MessengerGUI.startSync();
				Message informQued = Message.obtain();
				informQued.obj = "MESSAGE_HAS_BEEN_QUED";
				MessengerGUI.handler.sendMessage(informQued);
			} else {
				Message informFailure = Message.obtain();
				informFailure.obj = "MESSAGE_SENDING_FAILED";
				MessengerGUI.handler.sendMessage(informFailure);
			}
			MessengerUtils.debugLog("leaving MessengerBot.addMessage ()");
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same rules as addSentBytes, for the per-session total that resetSessionBytes sets back to
	 * "0".
	 */
	public static void addSessionSentBytes(String message){
		try{
			int sentBytes = message.getBytes("UTF-8").length + Integer.parseInt(MessengerGUI.prefs.getString("session_sent_bytes", "0"));
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("session_sent_bytes", String.valueOf(sentBytes));
			prefsEditor.commit();
			MessengerUtils.debugLog("new session sent Byte size: " + sentBytes);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same rules as addSentBytes, applied to "session_received_bytes".
	 */
	public static void addSessionReceivedBytes(String message){
		try{
			int receivedBytes = message.getBytes("UTF-8").length + Integer.parseInt(MessengerGUI.prefs.getString("session_received_bytes", "0"));
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();
			prefsEditor.putString("session_received_bytes", String.valueOf(receivedBytes));
			prefsEditor.commit();
			MessengerUtils.debugLog("new session received Byte size: " + receivedBytes);			
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new array with one entry marked islocal at index 0, followed by the current
	 * MessengerGUI.messagesArray, so the newest message comes first. It then saves the whole list
	 * under "lasttime_messages" and posts MESSAGES_UPDATED. The name and email are encoded, and
	 * messageText is stored as given.
	 */
	public static void addLocalMessage(String messageText){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = Calendar.getInstance().getTime();
			// getTimezoneOffset gives the minutes to add to local time to get UTC, so the stamp
			// shows UTC. For example, 12:00 local with offset 300 (UTC-5) becomes 17:00.
			date.setTime(date.getTime() + date.getTimezoneOffset()*60*1000);
			JSONArray updatedMessages = new JSONArray();
			JSONObject newMessage = new JSONObject();
			newMessage.put("fullname", MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_name", null)));
			newMessage.put("datetime", sdf.format(date));
			newMessage.put("messagetext", messageText);
			newMessage.put("sendingdevice", "android_" + Build.MANUFACTURER + " " + Build.MODEL);
			newMessage.put("sendinglocation", (MessengerGUI.prefs.getString("user_location", null) != (null)
					&& MessengerGUI.prefs.getString("user_location", null).length() > 0) ?  MessengerGUI.prefs.getString("user_location", null) : " " );
			newMessage.put("userid",MessengerUtils.encryptToBase64(MessengerGUI.prefs.getString("user_email", "")));
			newMessage.put("islocal", true);
			updatedMessages.put(newMessage);
			// If there is no current list, the new entry becomes the only one.
			if(MessengerGUI.messagesArray != null){
				for(int i = 0; i < MessengerGUI.messagesArray.length();i++){
					updatedMessages.put(MessengerGUI.messagesArray.getJSONObject(i));
				}
			}
			MessengerGUI.messagesArray = updatedMessages;
			SharedPreferences.Editor prefsEditor = MessengerGUI.prefs.edit();//Save Locally
			prefsEditor.putString("lasttime_messages", MessengerGUI.messagesArray.toString());
			prefsEditor.commit();
			Message messagesUpdatedMessage = Message.obtain();
			messagesUpdatedMessage.obj = "MESSAGES_UPDATED";
			MessengerGUI.handler.sendMessage(messagesUpdatedMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
