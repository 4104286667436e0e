/*
 * Feeds chat messages to a list view from a map keyed by row position, binding each MessageItem's
 * app name, time, text, device and colour into a recycled or newly inflated row. The map is
 * static, so every adapter and clearMessages act on the same messages. Margins shift each bubble
 * towards the right or the left side.
 */
package org.calneren.android.impunjabi.utility;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Keys must run from 0 to size-1, because getCount uses size and rows are looked up by
	 * position.
	 */
	static HashMap<Integer, MessageItem> messages = new HashMap<Integer, MessageItem>();

	public MessageAdapter(HashMap<Integer, MessageItem> messages) {
		MessengerUtils.debugLog("now in MessageUIArrayAdapter()");
		// Replaces the shared map with the caller's, by reference.
		MessageAdapter.messages = messages;
	}

	public static void clearMessages() {
		messages.clear();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder;

		// The holder is stored as the view's tag on first inflation, so recycled rows skip
		// findViewById.
		if(convertView != null) {
			holder = (MessageViewHolder) convertView.getTag();
		} else {

			LayoutInflater inflater = MessengerGUI.activity.getLayoutInflater();

			convertView = inflater.inflate(

					R.layout.layout_message_list_text_view, null);

			holder = new MessageViewHolder();
			holder.bubble = (LinearLayout) convertView.findViewById(R.id.llInnerMessage);
			holder.appNameView = (TextView) convertView.findViewById(R.id.tvAppName);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvMessageTime);
			holder.messageView = (TextView) convertView.findViewById(R.id.tvMessageMessage);
			holder.deviceView = (TextView) convertView.findViewById(R.id.tvMessageDevice);

			convertView.setTag(holder);
		}

		// LinkMovementMethod makes links inside the spannable text clickable.
		holder.appNameView.setMovementMethod(LinkMovementMethod.getInstance());
		holder.appNameView.setTypeface(MessengerGUI.typeface);
		holder.messageView.setTypeface(MessengerGUI.typeface);
		holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());

		MessageItem customMessage = messages.get(position);

		// A missing item leaves a recycled row showing its previous content.
		if (customMessage != null) {

			Spannable appName = customMessage.getAppName();
			CharSequence time = customMessage.getTime();
			Spannable message = customMessage.getMessage();
			CharSequence device = customMessage.getDevice();
			Integer backgroundColor = customMessage.getBackgroundColor();
			Boolean alignRight = customMessage.getAlignRight();

			holder.appNameView.setText(appName);
			holder.timeView.setText(time);
			holder.messageView.setText(message);
			holder.deviceView.setText(device);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Right-aligned bubbles get 50 px on the left and 15 px on the right, and left-aligned
			// bubbles get the reverse. setMargins takes pixels.
			if (alignRight) {
				lp.setMargins(50, 5, 15, 3);
			} else {
				lp.setMargins(15, 5, 50, 3);
			}

			holder.bubble.setLayoutParams(lp);

			holder.bubble.setBackgroundColor(backgroundColor);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
