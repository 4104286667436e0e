/*
 * Builds the public-forums screen. It labels the title, connects the list to
 * PublicGroupItemClickListener and then asks ChatGroupData for all groups. The activity, handler
 * and list view live in statics that every onCreate overwrites, so they refer to the newest
 * instance of the screen.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Lists the public forums; picking one makes it the current group of the chat.
 */
public class ChatPublicGUI extends Activity {

    public static Activity activity;
    public static Handler messageHandler = null;
    public static ArrayList<String> publicIds;
    public static ListView publicListView;

    ArrayList<String> publicNames;
    ArrayList<String> publicDescriptions;

    private TextView titleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_public_gui);
        activity = this;
        // Replaces any handler left by an earlier instance.
        messageHandler = new PublicGroupListHandler(this);

        titleLabel = (TextView) findViewById(R.id.tvPublicTitle);
        titleLabel.setTypeface(MessengerGUI.typeface);
        titleLabel.setText(MessengerUtils.reorderSihari(getString(R.string.text_public_forums_title)));
        publicListView = (ListView) findViewById(R.id.lvPublicGroups);
        publicListView.setOnItemClickListener(new PublicGroupItemClickListener(this));

        // Runs only after the list view and its click listener exist.
        ChatGroupData.fetchAllGroups();
    }
}
