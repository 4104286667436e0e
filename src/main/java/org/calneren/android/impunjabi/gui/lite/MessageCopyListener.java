/*
 * On a long press, copies the decrypted text of the pressed message to the clipboard and shows a
 * toast. The list position is used directly as an index into MessengerGUI.messagesArray, so the
 * list and that array must be in the same order.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.calneren.android.impunjabi.utility.MessengerUtils;

class MessageCopyListener implements AdapterView.OnItemLongClickListener {
	final MessengerGUI gui;
	
	MessageCopyListener(MessengerGUI gui) {
		this.gui = gui;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int idx, long messageId) {
		try {
			JSONObject json = MessengerGUI.messagesArray.getJSONObject(idx);
			final String messageText = MessengerUtils.decryptFromBase64(json.getString("messagetext"));
			
			// Honeycomb and later use the content ClipboardManager. Older releases only have the
			// text one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				final ClipboardManager clipboard = (ClipboardManager) gui.getSystemService(Context.CLIPBOARD_SERVICE);
				final ClipData clip = ClipData.newPlainText("label", messageText);
				clipboard.setPrimaryClip(clip);
			} else {
				@SuppressWarnings("deprecation")
				final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) gui.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(messageText);
			}
			Toast.makeText(gui.getApplicationContext(), "Text copied to clipboard", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// Returning false leaves the long press unconsumed, so the view may also handle it as a
		// normal click.
		return false;
	}
}
