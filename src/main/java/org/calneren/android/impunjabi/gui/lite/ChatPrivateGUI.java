/*
 * Builds the private-groups screen. It labels the title and menu with the shared typeface, wires
 * each control to its listener and, last, asks ChatGroupData for the user's groups. The activity,
 * application context, handler and list view are published as statics. Every onCreate overwrites
 * them, so they always refer to the most recently created instance of this screen. showMenu and
 * hideMenu only switch the visibility of the menu layout that the menu button and close button act
 * on.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Lists the user's private groups; its menu asks for a new group with another user's email.
 */
public class ChatPrivateGUI extends Activity {

    public static Activity activity;
    public static Context appContext;
    public static Handler messageHandler = null;
    public static ArrayList<String> privateIds;
    public static ListView chatListView;

    ArrayList<String> privateNames;
    ArrayList<String> privateDescriptions;

    private TextView titleLabel;
    private ImageButton menuButton;
    private LinearLayout menuLayout;
    private Button newGroupButton;
    private Button closeMenuButton;

    void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    void hideMenu() {
        // GONE, unlike INVISIBLE, also gives the menu's space in the layout back to the list.
        menuLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_private_gui);
        activity = this;
        appContext = getApplicationContext();
        // Replaces whatever handler an earlier instance of this screen left in the static.
        messageHandler = new ChatPrivateHandler(this);

        titleLabel = (TextView) findViewById(R.id.tvPrivateTitle);
        titleLabel.setTypeface(MessengerGUI.typeface);
        // Every label here and below passes through reorderSihari and uses MessengerGUI's
        // typeface, so that static must already be set when this screen opens.
        titleLabel.setText(MessengerUtils.reorderSihari(getString(R.string.text_private_groups_title)));
        menuButton = (ImageButton) findViewById(R.id.cmdPrivateMenu);
        menuLayout = (LinearLayout) findViewById(R.id.llPrivateMenu);
        newGroupButton = (Button) findViewById(R.id.cmdNewPrivateGroup);
        newGroupButton.setTypeface(MessengerGUI.typeface);
        newGroupButton.setText(MessengerUtils.reorderSihari(getString(R.string.text_new_group_label)));
        closeMenuButton = (Button) findViewById(R.id.cmdPrivateMenuClose);
        closeMenuButton.setTypeface(MessengerGUI.typeface);
        closeMenuButton.setText(MessengerUtils.reorderSihari(getString(R.string.text_close_label)));
        chatListView = (ListView) findViewById(R.id.lvPrivateGroups);

        menuButton.setOnClickListener(new ChatPrivateSettingsClickListener(this));
        newGroupButton.setOnClickListener(new OtherUserEmailClickListener(this));
        closeMenuButton.setOnClickListener(new ChatPrivateFinishClickListener(this));
        chatListView.setOnItemClickListener(new PrivateGroupItemClickListener(this));

        // Called only after every view and listener is in place.
        ChatGroupData.fetchMyGroups();
    }
}
