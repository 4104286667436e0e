package org.calneren.android.impunjabi.gui.lite;

import android.content.SharedPreferences;
import android.os.Message;

import org.calneren.android.impunjabi.chat.ServerApi;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Validates a new user name and status, then sends them to the server. The outcome reaches
 * SettingsGUI.handler as a string code.
 */
class UserInfoSaveThread extends Thread {

	final SettingsUpdater owner;
	private final String email;
	private final String userName;
	private final String userStatus;

	UserInfoSaveThread(SettingsUpdater settingsUpdater, String email, String userName,
			String userStatus) {
		owner = settingsUpdater;
		this.email = email;
		this.userName = userName;
		this.userStatus = userStatus;
	}

	@Override
	public void run() {
		// A null or empty email, or an admin user, ends the thread with no message at all. The
		// name regex must match the whole name, so it needs a space and no digits: "Ab Cd Ef"
		// passes, "Ab1 Cd" fails.
		if (email != null && !email.equals("") && !MessengerUtils.isAdmin()) {
			MessengerUtils.debugLog("updating info with " + userName + ", "
					+ userStatus + " for " + email);

			// check for validity of entries (primitive filters have been
			// used)
			if (userName.length() >= 8 // username is at least of length
										// 8
					&& userName.matches("(\\D* \\D*)+") // username should
														// contain atleast
														// 2 words
					&& !owner.owner.isAlphanumeric(userName)
					&& !userName.contains(MessengerGUI.appContext
							.getResources().getString(R.string.string_wgjkk))
					&& !userName.contains(MessengerGUI.appContext
							.getResources().getString(R.string.string_ssa))
					&& !userName
							.contains(MessengerGUI.appContext.getResources()
									.getString(R.string.string_charhdi_kla))
					&& !userName.contains("admin")
				) {
				// Checked only after the name passes, so an invalid name is reported first.
				if (userStatus.length() >= 6 // status is at least of
												// length 6
						&& userStatus.length() < 100 // status is shorter
														// than 100 chars.
				) {

					MessengerUtils.debugLog("new info entries are valid. Update user name and/or email");

					// All three fields go out Base64-encrypted.
					String updateResults = ServerApi
							.postRequest("updateuserinfo",
									new String[] {
											MessengerUtils
													.encryptToBase64(userName),
											MessengerUtils
													.encryptToBase64(userStatus),
											MessengerUtils.encryptToBase64(email) });

					// A reply that is short, is HTML, or lacks the success code stores nothing and
					// sends no message.
					if (updateResults != null
							&& updateResults.length() >= 20
							&& !updateResults
									.contains("<!DOCTYPE html><html>  <hea")
							&& !updateResults.contains("USER_INFO_NOT_UPDATED")
							&& updateResults.contains("USER_INFO_UPDATED")) {

						// Commit before the message so anything reading prefs after it sees the
						// new values.
						SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
						editor.putString("user_name", userName);
						editor.putString("user_status", userStatus);
						editor.commit();

						Message msg = Message.obtain();
						msg.obj = "USER_INFO_UPDATED";

						SettingsGUI.handler.sendMessage(msg);

					}

				} else {

					Message msg = Message.obtain();
					msg.obj = "INVALID_STATUS";

					SettingsGUI.handler.sendMessage(msg);
				}

			} else {
				Message msg = Message.obtain();
				msg.obj = "INVALID_USERNAME";

				SettingsGUI.handler.sendMessage(msg);

			}

		}
	}

}
