/*
 * Supplies group names to a list view, one row per string, and shows each name in MessengerGUI's
 * typeface after passing it through MessengerUtils.reorderSihari.
 */
package org.calneren.android.impunjabi.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;
import org.calneren.android.impunjabi.gui.lite.R;

public class GroupListAdapter extends BaseAdapter {

	private ArrayList<String> groups;

	public GroupListAdapter(ArrayList<String> groups) {

		if (this.groups != null)
			this.groups.clear();

		// The caller's list is held by reference, so later changes to it appear after
		// notifyDataSetChanged.
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String group = groups.get(position);

		// A recycled row is reused, and a new one is inflated from MessengerGUI's activity only
		// when none is given.
		if (convertView == null) {
			LayoutInflater inflater = MessengerGUI.activity.getLayoutInflater();
			convertView = inflater.inflate(
					R.layout.layout_group_list_text_view, null);
		}

		TextView listItemText = (TextView) convertView
				.findViewById(R.id.list_item);
		listItemText.setTypeface(MessengerGUI.typeface);
		// Null entries show as empty rows.
		if (group != null) {
			listItemText.setText(MessengerUtils.reorderSihari(group));
		} else {
			listItemText.setText("");
		}
		return convertView;
	}
}
