/*
 * Turns string codes sent by the background threads and listeners into UI changes. Each code is
 * matched in order, a few by contains rather than equals, and any unknown string is shown to the
 * user as a toast. The send codes lock and unlock the input field. MESSAGES_UPDATED and the
 * empty-group code rebuild the list adapter from MessengerGUI.messageItems.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.calneren.android.impunjabi.utility.MessageAdapter;
import org.calneren.android.impunjabi.utility.MessageItem;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class MessageHandler extends Handler {
	final MessengerGUI gui;
	
	MessageHandler(MessengerGUI gui) {
		this.gui = gui;
	}
	
	@Override
    public void handleMessage(Message msg) {
		MessengerUtils.debugLog("globalMessageHandler got msg: " + msg);
		
		// msg.obj must be a String. Any other type throws ClassCastException here, and a null
		// makes the first equals call throw.
		String stringObject = (String) msg.obj;				
		if(stringObject.equals("MESSAGES_UPDATED")) {
			final long startTime = System.nanoTime();
			// After buildMessageList fills MessengerGUI.messageItems, a fresh adapter over it
			// replaces the old one so the list shows the new items.
			MessengerGUI.buildMessageList();
			
			gui.messageAdapter = new MessageAdapter(MessengerGUI.messageItems);
            gui.messageList.setAdapter(gui.messageAdapter);
			
			final long endTime = System.nanoTime();
			// Elapsed time of the rebuild and adapter swap, written only to the debug log.
			long duration = endTime - startTime;
			MessengerUtils.debugLog(">> MessageProcessor took: " + duration + " nanoseconds = " + duration/1000 + " miliseconds = " +
					duration/1000/1000 + " seconds");
        } else if (stringObject.equals("INTERNET_CONNECTION_NOT_WORKING")) {
        	// Both network-failure codes show the same styled toast, with the resource text passed
        	// through reorderSihari.
        	MessengerUtils.makeStyledToast(MessengerGUI.appContext,
        			MessengerUtils.reorderSihari(gui.getString(R.string.textNetworkConnectionFailed)),
        			MessengerGUI.typeface, 20).show();
        } else if (stringObject.equals("INTERNET_CONNECTION_NOT_WORKING2")) {
        	MessengerUtils.makeStyledToast(MessengerGUI.appContext,
        			MessengerUtils.reorderSihari(gui.getString(R.string.textNetworkConnectionFailed)),
        			MessengerGUI.typeface, 20).show();
        } else if (stringObject.equals("EMPTY_MESSAGE_SENDING_ATTEMPT")) {
        	// An empty send attempt only re-enables the send button. The input field is left as it
        	// is.
        	gui.sendMessageButton.setEnabled(true);
        } else if (stringObject.equals("MESSAGE_SENDING_IN_PROGRESS")) {
        	// Input stays locked while a send is in flight. The sent and queued codes below both
        	// unlock it, clear it and refocus it; the failed code only unlocks it.
        	gui.messageInput.setEnabled(false);
			gui.messageInput.setFocusable(false);
        } else if (stringObject.equals("MESSAGE_HAS_BEEN_SENT")) {
        	gui.sendMessageButton.setEnabled(true);
        	gui.messageInput.setEnabled(true);
			gui.messageInput.setFocusable(true);
			gui.messageInput.setFocusableInTouchMode(true);
			gui.messageInput.setText("");
			// Focus is requested 100 ms later through FocusRequester, after the field has been
			// made enabled and focusable again.
			gui.messageInput.postDelayed(new FocusRequester(this), 100);
        } else if (stringObject.equals("MESSAGE_HAS_BEEN_QUED")) {
        	gui.sendMessageButton.setEnabled(true);
        	gui.messageInput.setEnabled(true);
			gui.messageInput.setFocusable(true);
			gui.messageInput.setFocusableInTouchMode(true);
			gui.messageInput.setText("");
			gui.messageInput.postDelayed(new FocusRequester(this), 100);
        } else if (stringObject.equals("MESSAGE_SENDING_FAILED")) {
        	// Unlocked with the text kept, so it can be sent again.
        	gui.sendMessageButton.setEnabled(true);
        	gui.messageInput.setEnabled(true);
			gui.messageInput.setFocusable(true);
			gui.messageInput.setFocusableInTouchMode(true);
        } else if (stringObject.equals("LOGGED_IN")) {
        	MessengerUtils.debugLog("showing logged in - welcome mesage");
        	MessengerUtils.makeStyledToast(MessengerGUI.appContext,
        			MessengerUtils.reorderSihari(gui.getString(R.string.popupLoginSuccessfull)) +
        			"\n" + MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("user_name", "")) + " " +
        			MessengerUtils.reorderSihari(gui.getString(R.string.popupLoginSuccessfullEnd)),
        			MessengerGUI.typeface, 25).show();
			// Marks the first login as done, so first_login reads false from now on.
			SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
			editor.putBoolean("first_login", false);
			editor.commit();
		} else if (stringObject.equals("CURRENT_GROUP_UPDATED_IN_CHATGUI")) {
			// Shows the new group name, or the default name if none is stored. It then empties the
			// shown items and the adapter's messages before calling MessengerGUI.startSync.
			MessengerGUI.groupNameView.setText(MessengerUtils.reorderSihari( MessengerGUI.prefs.getString("current_group_name", gui.getString(R.string.defaultGroupName)) ));
		
			MessengerGUI.messageItems.clear();
			MessageAdapter.clearMessages();
			MessengerGUI.startSync();
		} else if (stringObject.contains("GROUP_DOESNOT_HAVE_ANY_MESSAGE")) {
			// Builds the placeholder for a group with no messages: one left-aligned item stamped
			// with the current time. Its texts are decrypted from fixed strings, and
			// Objects.toString turns a null result into an empty string.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date date = Calendar.getInstance().getTime();
			final Spannable.Factory spannableFactory = Spannable.Factory
					.getInstance();
			
			Spannable appName = spannableFactory
					.newSpannable(Objects.toString(MessengerUtils.decryptFromBase64("vnzas2D8eB3ZbFbPV1ZU/b/xK5MaFJyQQ1Q4/bcxMUEbE3L7CxqA2+6L1oj1fgC/"), ""));
			Spannable message = spannableFactory
					.newSpannable(Objects.toString(MessengerUtils.decryptFromBase64(
							"cg2u6qRmZOGg5nDgjPXGWB3FLzMf8JTTXB0/9hR+byasqeFWtQlq7E1FCd0fd14a6piLtJ6XYwxJdVnbPfA6PEKF13EySncW6LXc09FIbLc"), ""));
			
			MessageItem item = new MessageItem();
			item.setBackgroundColor(Color.argb(255, 236, 248, 255));
			item.setAlignRight(false);
			item.setAppName(appName);
			item.setTime(dateFormat.format(date));
			item.setMessage(message);
			item.setDevice("Guru-charann #Anandpur Sahib");
			
			// Resets the cached list to an empty array and empties messagesArray, so the cache and
			// the long-press copy index match the empty view.
			SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
			editor.putString("lasttime_messages", "[]");
			editor.commit();					
			
			MessengerGUI.messagesArray = new JSONArray();
			MessengerGUI.messageItems.clear();
			MessageAdapter.clearMessages();
			// The placeholder becomes the single item, under key 0, before the adapter is rebuilt.
			MessengerGUI.messageItems.put(0, item);
			gui.messageAdapter = new MessageAdapter(MessengerGUI.messageItems);
            gui.messageList.setAdapter(gui.messageAdapter);
		} else if (stringObject.contains("SHOW_USER_INFO")) {
			//showing user info on the main thread
			gui.showUserInfo();
		} else {
        	// Unknown codes are treated as text, so any other string sent to the handler is shown
        	// to the user as a toast.
        	MessengerUtils.makeStyledToast(MessengerGUI.appContext, stringObject, MessengerGUI.typeface, 24).show();
        }
    }
}
