/*
 * Item click listener for the private group list. A click on a row logs that group's id, name and
 * description, then starts a PrivateGroupSelectThread for the row. Both the id list and the name
 * list must be present, and the id list must be non-empty.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;
import android.widget.AdapterView;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class PrivateGroupItemClickListener implements AdapterView.OnItemClickListener {

	final ChatPrivateGUI owner;

	PrivateGroupItemClickListener(ChatPrivateGUI chatPrivateGUI) {
		owner = chatPrivateGUI;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Clicks are ignored until the message list is non-empty. The position indexes
		// privateIds, privateNames and privateDescriptions alike.
		if (ChatPrivateGUI.privateIds != null && owner.privateNames != null
				&& ChatPrivateGUI.privateIds.size() > 0) {

			MessengerUtils.debugLog("selected private group: "
					+ ChatPrivateGUI.privateIds.get(position) + "\n:"
					+ owner.privateNames.get(position) + "\n:"
					+ owner.privateDescriptions.get(position));

			// The selection work runs on a new thread that receives only the row position, so this
			// callback returns at once.
			new PrivateGroupSelectThread(this, position).start();

		}

	}
}
