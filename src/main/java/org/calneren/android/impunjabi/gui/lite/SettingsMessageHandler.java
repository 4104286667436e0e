/*
 * Handler for the settings screen that turns string messages from the load and save threads into
 * UI changes on the handler's thread. GOT_USER_INFO and GOT_GROUP_INFO copy SettingsGUI's static
 * fetched fields into the input views. The connection messages set the status text and its colour.
 * Validation and update results show styled toasts, and member-add results show a toast with the
 * email taken from the message. Resource text passes through MessengerUtils.reorderSihari before
 * it is shown.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class SettingsMessageHandler extends Handler {

	final SettingsGUI owner;

	SettingsMessageHandler(SettingsGUI settingsGUI) {
		owner = settingsGUI;
	}

	@Override
	public void handleMessage(Message msg) {

		MessengerUtils.debugLog("settingshander got message: " + msg);

		// Every sender must put a non-null String in obj: another type fails this cast, and null
		// fails at the first equals.
		String messageText = (String) msg.obj;
		if (messageText.equals("GOT_USER_INFO")) {
			// UserInfoLoadThread writes fetchedUserName and fetchedUserStatus before sending this
			// message, so the fields are set by the time they are read here.
			owner.userNameInput.setText(MessengerUtils
					.reorderSihari(SettingsGUI.fetchedUserName));
			owner.userStatusInput.setText(MessengerUtils
					.reorderSihari(SettingsGUI.fetchedUserStatus));
		} else if (messageText.equals("GOT_GROUP_INFO")) {
			// The group fields come from GroupInfoLoadThread. If its reply held no single entry,
			// they still hold their earlier values.
			owner.groupNameInput.setText(MessengerUtils
					.reorderSihari(SettingsGUI.fetchedGroupName));
			owner.groupDescriptionInput.setText(MessengerUtils
					.reorderSihari(SettingsGUI.fetchedGroupDescription));
		} else if (messageText.equals("YOU_ARE_CONNECTED")) {
			// A good connection shows the good-status string in green; NO_INTERNET_CONNECTION
			// below shows the bad-status string in red.
			owner.connectionStatusText.setText(MessengerUtils
					.reorderSihari(owner
							.getString(R.string.text_app_status_good)));
			owner.connectionStatusText.setTextColor(owner.getResources()
					.getColor(R.color.green_status));

		} else if (messageText.equals("NO_INTERNET_CONNECTION")) {
			owner.connectionStatusText.setText(MessengerUtils
					.reorderSihari(owner.getString(R.string.text_app_status_bad)));
			owner.connectionStatusText.setTextColor(owner.getResources()
					.getColor(R.color.red_status));

		} else if (messageText.equals("NO_CHANGES_WERE_MADE")) {

			// Styled toasts throughout use MessengerGUI.typeface at size 20.
			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils.reorderSihari(owner
									.getString(R.string.text_no_changes_made)),
							MessengerGUI.typeface, 20).show();

		} else if (messageText.equals("INVALID_USERNAME")) {

			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils
									.reorderSihari(owner
											.getString(R.string.text_invalid_username)),
							MessengerGUI.typeface, 20).show();

		} else if (messageText.equals("INVALID_STATUS")) {

			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils.reorderSihari(owner
									.getString(R.string.text_invalid_status)),
							MessengerGUI.typeface, 20).show();

		} else if (messageText.contains("USER_INFO_UPDATED")) {

			// This branch matches with contains, so any message text including USER_INFO_UPDATED
			// lands here.
			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils.reorderSihari(owner
									.getString(R.string.text_info_updated)),
							MessengerGUI.typeface, 20).show();

		} else if (messageText.equals("INVALID_GROUP_NAME")) {

			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils
									.reorderSihari(owner
											.getString(R.string.text_invalid_groupname)),
							MessengerGUI.typeface, 20).show();
		} else if (messageText.equals("INVALID_GROUP_DESCRIPTION")) {

			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils
									.reorderSihari(owner
											.getString(R.string.text_invalid_groupdescription)),
							MessengerGUI.typeface, 20).show();
		} else if (messageText.contains("GROUP_INFO_UPDATED")) {

			MessengerUtils
					.makeStyledToast(
							SettingsGUI.appContext,
							MessengerUtils.reorderSihari(owner
									.getString(R.string.text_info_updated)),
							MessengerGUI.typeface, 20).show();
			// The header text is rebuilt from preferences, which GroupInfoSaveThread wrote before
			// sending this message. For example, name "Group One" and description "Weekly kirtan"
			// give "Group One : Weekly kirtan".
			owner.groupInfoText.setText(MessengerUtils
					.reorderSihari(MessengerGUI.prefs.getString(
							"current_group_name", ""))
					+ " : "
					+ MessengerUtils.reorderSihari(MessengerGUI.prefs
							.getString("current_group_description", "")));

			// The main screen's static group name view is updated too. defaultGroupName appears
			// only if current_group_name is missing from preferences.
			MessengerGUI.groupNameView.setText(MessengerUtils.reorderSihari(MessengerGUI.prefs
					.getString("current_group_name", owner
							.getString(R.string.defaultGroupName))));

		} else if (messageText.contains("ADDED_TO_PRIVATE_GROUP")) {
			// The email is whatever remains once the marker is removed:
			// "userADDED_TO_PRIVATE_GROUP" yields "user", which then precedes the localized text.
			String otherGroupUserEmail = messageText.replace(
					"ADDED_TO_PRIVATE_GROUP", "");
			// When SettingsGUI.appContext is null, no toast is shown and the message is dropped.
			if (SettingsGUI.appContext != null) {
				MessengerUtils
						.makeStyledToast(
								SettingsGUI.appContext,
								otherGroupUserEmail
										+ MessengerUtils.reorderSihari(owner.getString(R.string.text_is_part_of_group)),
								MessengerGUI.typeface, 20).show();
			}

		} else if (messageText.contains("OTHER_USER_DOES_NOT_EXIST")) {
			// The same extraction applies: removing the marker leaves the email, which is shown
			// before the not-present text.
			String otherGroupUserEmail = messageText.replace(
					"OTHER_USER_DOES_NOT_EXIST", "");
			if (SettingsGUI.appContext != null) {
				MessengerUtils
						.makeStyledToast(
								SettingsGUI.appContext,
								otherGroupUserEmail
										+ MessengerUtils.reorderSihari(owner.getString(R.string.text_other_user_email_not_present)),
								MessengerGUI.typeface, 20).show();
			}

		} else if (messageText.equals("GROUP_DOES_NOT_EXIST")) {
			// nothing is shown for this case
		} else if (messageText.contains("USER_IS_ALREADY_A_MEMBER")) {
			// Removing the marker leaves the email, shown before the already-a-member text, and
			// only when appContext is non-null.
			String otherGroupUserEmail = messageText.replace(
					"USER_IS_ALREADY_A_MEMBER", "");
			if (SettingsGUI.appContext != null) {
				MessengerUtils
						.makeStyledToast(
								SettingsGUI.appContext,
								otherGroupUserEmail
										+ MessengerUtils.reorderSihari(owner.getString(R.string.text_is_already_part_of_group)),
								MessengerGUI.typeface, 20).show();
			}

		} else {
			// Any other string is shown unchanged as a short plain Toast.
			Toast.makeText(owner, messageText, Toast.LENGTH_SHORT).show();
		}

	}

}
