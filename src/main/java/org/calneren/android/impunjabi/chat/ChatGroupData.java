/*
 * Holds group data shared by the fetch threads. Each static entry point starts one new thread and
 * returns at once, and results arrive later through handlers.
 */
package org.calneren.android.impunjabi.chat;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ChatGroupData {

	static JSONArray groupsJson;
	/**
	 * Filled under the keys IDS, NAMES and DESCRIPTIONS with index-aligned lists.
	 */
	public static HashMap<String, ArrayList<String>> groups;
	static Message message = null; // reusable single message object.

	public static void fetchAllGroups() {

		new FetchAllGroupsThread().start();

	} // fetchAllGroups ends

	public static void createPrivateGroup(String otherEmail) {

		new CreatePrivateGroupThread(otherEmail).start();

	} // createPrivateGroup ends

	public static void fetchMyGroups() {

		new FetchMyGroupsThread().start();

	} // fetchMyGroups ends

	public static void addToPrivateGroup(String otherEmail) {

		new AddToPrivateGroupThread(otherEmail).start();

	} // addToPrivateGroup ends

} // ChatGroupData class ends
