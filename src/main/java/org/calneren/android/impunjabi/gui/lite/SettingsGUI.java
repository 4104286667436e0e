/*
 * Builds the settings screen. onCreate stores the activity and its application context in statics
 * and installs a new SettingsMessageHandler as the shared static handler. It then runs
 * initializeGUI, loadValues and initializeEvents in that order. initializeGUI finds every view and
 * gives it MessengerGUI.typeface and sihari-reordered text; loadValues fills the controls from
 * MessengerGUI.prefs and starts a connectivity check and two background loads; initializeEvents
 * then gives each control a listener object built with this activity. The custom keyboard layouts
 * shared with MessengerGUI start hidden, and the back key hides them before it can leave the
 * screen.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.calneren.android.impunjabi.chat.ConnectivityChecker;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Displays various settings and information of the application.
 *
 * @see MessengerGUI
 */

public class SettingsGUI extends Activity {

    /**
     * Public and static, so it always points at the SettingsMessageHandler of the most recently
     * created instance. onCreate must assign it before loadValues, which passes it to
     * ConnectivityChecker.
     */
    public static Handler handler = null;

    private TextView titleLabel;
    private TextView publicNotificationsLabel = null;
    private ToggleButton publicNotificationsToggle = null;
    private TextView privateNotificationsLabel = null;
    private ToggleButton privateNotificationsToggle = null;
    private TextView textSizeLabel = null;
    private RadioButton size1xButton = null;
    private RadioButton size2xButton = null;
    private RadioButton size3xButton = null;
    private TextView userNameLabel = null;
    /**
     * Unlike the labels, the input fields and the two info texts are package-private, so other
     * classes in this package can reach them.
     */
    EditText userNameInput = null;
    private TextView userStatusLabel = null;
    EditText userStatusInput = null;
    private Button updateUserButton = null;
    private LinearLayout privateGroupLayout = null;
    private TextView groupNameLabel = null;
    EditText groupNameInput = null;
    private TextView groupDescriptionLabel = null;
    EditText groupDescriptionInput = null;
    private Button updateGroupButton = null;
    private Button addUserToGroupButton = null;
    private Button locationButton = null;
    private TextView connectionStatusLabel = null;
    TextView connectionStatusText = null;
    private TextView groupInfoLabel = null;
    TextView groupInfoText = null;
    private TextView totalDataLabel = null;
    private TextView totalDataSentText = null;
    private TextView totalDataReceivedText = null;
    private TextView sessionDataLabel = null;
    private TextView sessionDataSentText = null;
    private TextView sessionDataReceivedText = null;
    private TextView totalMessageCountText = null;
    /**
     * The three keyboard layouts and mainLayout are passed together to every MessengerGUI keyboard
     * call here. The same set drives showing, hiding and the back-key check.
     */
    LinearLayout keyboardLayout;
    LinearLayout secondaryKeyboardLayout;
    LinearLayout phraseKeyboardLayout;
    LinearLayout mainLayout;
    /**
     * Set in onCreate to the newest instance and its application context; being static, they keep
     * those references after the activity is gone.
     */
    static Context appContext;
    static Activity activity;

    static String fetchedUserName;
    static String fetchedUserStatus;
    static String fetchedGroupName;
    static String fetchedGroupDescription;


    /**
     * Converts the double to its exact BigDecimal value, rounds half up to the given number of
     * decimal places, and converts back. Example: 1000000 bytes / 1048576 = 0.95367431640625,
     * which at 3 places gives 0.954. Because new BigDecimal(double) keeps the exact binary value,
     * a decimal tie that a double cannot hold exactly can round down. A negative places value
     * rounds to tens, hundreds and so on. NaN or an infinite value throws NumberFormatException.
     */
    public static double roundToPlaces(double value, int places) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }


    /**
     * Initialize all the text and attach typeface etc.
     */
    private void initializeGUI() {
        // Must run after setContentView, since every findViewById here searches that layout. Each
        // result is cast to its widget type, so an id bound to a different kind of view throws
        // ClassCastException.
        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("in SettingsGUI.initializeGUI()");

        mainLayout = (LinearLayout) findViewById(R.id.llMainSettingsGUI);

        titleLabel = (TextView) findViewById(R.id.tvTitleSettings);
        titleLabel.setTypeface(MessengerGUI.typeface);
        // Every visible string goes through reorderSihari before display, the same transform
        // KeyboardButtonListener applies to typed keys.
        titleLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_setting_title)));

        publicNotificationsLabel = (TextView) findViewById(R.id.cmdPublicNotificationsLabel);
        publicNotificationsLabel.setTypeface(MessengerGUI.typeface);
        publicNotificationsLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_notification_forums)));
        publicNotificationsToggle = (ToggleButton) findViewById(R.id.cmdPublicNotificationsStatus);
        publicNotificationsToggle.setTypeface(MessengerGUI.typeface);
        // Both toggles start with the "off" text. loadValues sets their checked state afterwards
        // from preferences.
        publicNotificationsToggle.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_notification_button_off)));

        privateNotificationsLabel = (TextView) findViewById(R.id.cmdPrivateNotificationsLabel);
        privateNotificationsLabel.setTypeface(MessengerGUI.typeface);
        privateNotificationsLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_notification_groups)));
        privateNotificationsToggle = (ToggleButton) findViewById(R.id.cmdPrivateNotificationsStatus);
        privateNotificationsToggle.setTypeface(MessengerGUI.typeface);
        privateNotificationsToggle.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_notification_button_off)));

        textSizeLabel = (TextView) findViewById(R.id.tvTextSizeLabel);
        textSizeLabel.setTypeface(MessengerGUI.typeface);
        textSizeLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_size)));

        // loadValues maps these three buttons to a stored text size of 0.8, a size of 1.0, and any
        // other value.
        size1xButton = (RadioButton) findViewById(R.id.rb1x);
        size1xButton.setTypeface(MessengerGUI.typeface);
        size1xButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_size_onex)));

        size2xButton = (RadioButton) findViewById(R.id.rb2x);
        size2xButton.setTypeface(MessengerGUI.typeface);
        size2xButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_size_twox)));

        size3xButton = (RadioButton) findViewById(R.id.rb3x);
        size3xButton.setTypeface(MessengerGUI.typeface);
        size3xButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_size_threex)));

        userNameLabel = (TextView) findViewById(R.id.tvUserNameLabel);
        userNameLabel.setTypeface(MessengerGUI.typeface);
        userNameLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_username_label)));
        userNameInput = (EditText) findViewById(R.id.etUserName);
        userNameInput.setTypeface(MessengerGUI.typeface);
        // The inputs get reordered hints here; their text is set later in loadValues.
        userNameInput.setHint(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.hintFullNamePunjabi)));

        userStatusLabel = (TextView) findViewById(R.id.tvUserStatusLabel);
        userStatusLabel.setTypeface(MessengerGUI.typeface);
        userStatusLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_status_label)));

        userStatusInput = (EditText) findViewById(R.id.etUserStatus);
        userStatusInput.setTypeface(MessengerGUI.typeface);
        userStatusInput.setHint(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.hintStatusPunjabi)));

        updateUserButton = (Button) findViewById(R.id.cmdUpdateUserInfo);
        updateUserButton.setTypeface(MessengerGUI.typeface);
        updateUserButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_update_label)));

        privateGroupLayout = (LinearLayout) findViewById(R.id.llPrivateGroup);
        // The group section starts hidden. loadValues makes it visible only when
        // MessengerUtils.isInMyGroups() is true.
        privateGroupLayout.setVisibility(View.GONE);
        groupNameLabel = (TextView) findViewById(R.id.tvGroupNameLabel);
        groupNameLabel.setTypeface(MessengerGUI.typeface);
        groupNameLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_group_name_label)));
        groupNameInput = (EditText) findViewById(R.id.etGroupName);
        groupNameInput.setTypeface(MessengerGUI.typeface);
        groupNameInput.setHint(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.hintGroupNamePunjabi)));
        groupDescriptionLabel = (TextView) findViewById(R.id.tvGroupDescriptionLabel);
        groupDescriptionLabel.setTypeface(MessengerGUI.typeface);
        groupDescriptionLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_group_description_label)));
        groupDescriptionInput = (EditText) findViewById(R.id.etGroupDescription);
        groupDescriptionInput.setTypeface(MessengerGUI.typeface);
        groupDescriptionInput.setHint(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.hintGroupDescriptionPunjabi)));
        updateGroupButton = (Button) findViewById(R.id.cmdUpdateGroupInfo);
        updateGroupButton.setTypeface(MessengerGUI.typeface);
        updateGroupButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_update_label)));
        addUserToGroupButton = (Button) findViewById(R.id.cmdAddUserToPrivateGroup);
        addUserToGroupButton.setTypeface(MessengerGUI.typeface);
        addUserToGroupButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_add_group_user_label)));

        locationButton = (Button) findViewById(R.id.cmdLocation);
        locationButton.setTypeface(MessengerGUI.typeface);
        locationButton.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_location_settings_label)));

        connectionStatusLabel = (TextView) findViewById(R.id.tvConnectionStatusLabel);
        connectionStatusLabel.setTypeface(MessengerGUI.typeface);
        connectionStatusLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_app_status_label)));

        connectionStatusText = (TextView) findViewById(R.id.tvConnectionStatus);
        connectionStatusText.setTypeface(MessengerGUI.typeface);
        // Shows the good-status text before any connectivity check has run.
        connectionStatusText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_app_status_good)));

        groupInfoLabel = (TextView) findViewById(R.id.tvGroupInfoLabel);
        groupInfoLabel.setTypeface(MessengerGUI.typeface);
        groupInfoLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_group_info_label)));

        groupInfoText = (TextView) findViewById(R.id.tvGroupInfo);
        groupInfoText.setTypeface(MessengerGUI.typeface);
        // Starts with the default group name; loadValues replaces it with the stored "name :
        // description".
        groupInfoText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.defaultGroupName)));

        totalDataLabel = (TextView) findViewById(R.id.tvTotalData);
        totalDataLabel.setTypeface(MessengerGUI.typeface);
        totalDataLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_usage_label)));
        totalDataSentText = (TextView) findViewById(R.id.tvTotalDataSent);
        totalDataSentText.setTypeface(MessengerGUI.typeface);
        // The data and count texts start as bare labels; loadValues rebuilds each with its figure
        // appended.
        totalDataSentText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_sent_label)));
        totalDataReceivedText = (TextView) findViewById(R.id.tvTotalDataReceived);
        totalDataReceivedText.setTypeface(MessengerGUI.typeface);
        totalDataReceivedText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_received_label)));

        sessionDataLabel = (TextView) findViewById(R.id.tvSessionData);
        sessionDataLabel.setTypeface(MessengerGUI.typeface);
        sessionDataLabel.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_session_data_usage_label)));
        sessionDataSentText = (TextView) findViewById(R.id.tvSessionDataSent);
        sessionDataSentText.setTypeface(MessengerGUI.typeface);
        sessionDataSentText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_sent_label)));
        sessionDataReceivedText = (TextView) findViewById(R.id.tvSessionDataReceived);
        sessionDataReceivedText.setTypeface(MessengerGUI.typeface);
        sessionDataReceivedText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_received_label)));

        totalMessageCountText = (TextView) findViewById(R.id.tvTotalMessageCount);
        totalMessageCountText.setTypeface(MessengerGUI.typeface);
        totalMessageCountText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_count_label)));

        // Looked up like the other views, then passed as one set to the keyboard calls below and
        // in onBackPressed.
        keyboardLayout = (LinearLayout) findViewById(R.id.llKeyboard);
        secondaryKeyboardLayout = (LinearLayout) findViewById(R.id.llSecondaryKeyboard);
        phraseKeyboardLayout = (LinearLayout) findViewById(R.id.llPhaseKeyboard);

        // Only userNameInput is handed to bindKeyboardListeners; the status and group inputs are
        // not passed here.
        MessengerGUI.bindKeyboardListeners(userNameInput, mainLayout, keyboardLayout, secondaryKeyboardLayout,
                phraseKeyboardLayout);

        // "NONE" is the mode onBackPressed also uses when a keyboard is visible, so the screen
        // opens in that state.
        MessengerGUI.showKeyboard("NONE", mainLayout, keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);

        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("leaving SettingsGUI.initializeGUI()");
    }


    /**
     * Load all the values of user and group info.
     */
    private void loadValues() {
        // Runs after initializeGUI, which assigns every view used here, and before
        // initializeEvents. Because of that order, the setChecked calls below fire no toggle or
        // size listener.
        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("in SettingsGUI.setValues()");

        if (org.calneren.android.impunjabi.utility.MessengerUtils.isInMyGroups()) {
            privateGroupLayout.setVisibility(View.VISIBLE);
        }

        // to dismiss soft keyboard when edittext is not focused
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A missing key counts as on, for both notification toggles.
        if (MessengerGUI.prefs.getBoolean("public_notification_status", true)) {
            publicNotificationsToggle.setChecked(true);
        } else {
            publicNotificationsToggle.setChecked(false);
        }

        if (MessengerGUI.prefs.getBoolean("private_notification_status", true)) {
            privateNotificationsToggle.setChecked(true);
        } else {
            privateNotificationsToggle.setChecked(false);
        }

        // Exact float comparisons. A stored 0.8 checks 1x. A stored 1.0, which is also the result
        // when the key is missing, checks 2x. Any other value, such as 1.2, checks 3x.
        if (MessengerGUI.prefs.getFloat("message_text_size", 1.0f) == 0.8f) {
            size1xButton.setChecked(true);
        } else if (MessengerGUI.prefs.getFloat("message_text_size", 1.0f) == 1.0f) {
            size2xButton.setChecked(true);
        } else {
            size3xButton.setChecked(true);
        }

        // The name and group fields default to empty text when their keys are missing; the status
        // field is always cleared.
        userNameInput.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("user_name", "")));
        userStatusInput.setText("");
        groupNameInput.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("current_group_name", "")));
        groupDescriptionInput.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("current_group_description", "")));
        // Shows "name : description"; with neither key stored it shows just " : ".
        groupInfoText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("current_group_name", "")) + " : "
                + org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(MessengerGUI.prefs.getString("current_group_description", "")));

        // Relies on handler already being set, which onCreate does before calling this method.
        ConnectivityChecker.checkConnection(handler);

        // Byte counts are stored as strings and must parse as int. A missing key gives 0, while
        // text that is not a number or exceeds Integer.MAX_VALUE throws NumberFormatException.
        // Dividing by 1048576 (1024 * 1024) gives MB: "1572864" becomes 1.5 MB.
        double temp = roundToPlaces((Integer.parseInt(MessengerGUI.prefs.getString("sent_bytes", "0"))) / 1048576.0, 3);
        totalDataSentText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_sent_label)) + temp + " MB");

        temp = roundToPlaces((Integer.parseInt(MessengerGUI.prefs.getString("received_bytes", "0"))) / 1048576.0, 3);
        totalDataReceivedText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_received_label)) + temp + " MB");

        // Session counts use the same conversion and rounding as the totals.
        temp = roundToPlaces((Integer.parseInt(MessengerGUI.prefs.getString("session_sent_bytes", "0"))) / 1048576.0, 3);
        sessionDataSentText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_sent_label)) + temp + " MB");

        temp = roundToPlaces((Integer.parseInt(MessengerGUI.prefs.getString("session_received_bytes", "0"))) / 1048576.0, 3);
        sessionDataReceivedText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_data_received_label)) + temp + " MB");

        // The message count is appended exactly as stored, with no parsing or rounding.
        totalMessageCountText.setText(org.calneren.android.impunjabi.utility.MessengerUtils.reorderSihari(getString(R.string.text_message_count_label))
                + MessengerGUI.prefs.getString("sent_messages", "0"));

        // Both background loads start only after every local value is on screen, and each is given
        // this activity.
        new UserInfoLoadThread(this).start();
        new GroupInfoLoadThread(this).start();

        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("leaving SettingsGUI.setValues()");
    }


    /**
     * Attach all listeners for different input and displays.
     */
    private void initializeEvents() {
        // Each listener is a separate class built with this activity. The name, status, group name
        // and description fields each get both a click and a touch listener.
        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("in SettingsGUI.initializeEvents()");

        publicNotificationsToggle.setOnCheckedChangeListener(new PublicNotificationToggleListener(this));

        privateNotificationsToggle.setOnCheckedChangeListener(new PrivateNotificationToggleListener(this));

        // Each size button has its own listener class, attached only now so that the checks made
        // in loadValues do not reach it.
        size1xButton.setOnCheckedChangeListener(new TextSize1xToggleListener(this));
        size2xButton.setOnCheckedChangeListener(new TextSize2xToggleListener(this));
        size3xButton.setOnCheckedChangeListener(new TextSize3xToggleListener(this));

        userNameInput.setOnClickListener(new NameInputClickListener(this));
        userNameInput.setOnTouchListener(new NameInputTouchListener(this));
        userStatusInput.setOnClickListener(new StatusInputClickListener(this));
        userStatusInput.setOnTouchListener(new StatusInputTouchListener(this));

        updateUserButton.setOnClickListener(new SettingsUpdater(this));

        groupNameInput.setOnClickListener(new GroupInputClickListener(this));
        groupNameInput.setOnTouchListener(new GroupInputTouchListener(this));
        groupDescriptionInput.setOnClickListener(new DescriptionInputClickListener(this));
        groupDescriptionInput.setOnTouchListener(new DescriptionInputTouchListener(this));

        updateGroupButton.setOnClickListener(new GroupSettingsUpdater(this));
        addUserToGroupButton.setOnClickListener(new AddOtherUserClickListener(this));
        locationButton.setOnClickListener(new LocationSettingsClickListener(this));
    }


    /**
     * Matches ASCII letters and digits only. Because of the *, the empty string returns true,
     * while "ab_1" or Gurmukhi text returns false. A null argument throws NullPointerException.
     */
    public boolean isAlphanumeric(String s) {
        final String ALPHA_NUMERIC_STRING = "^[a-zA-Z0-9]*$";
        return s.matches(ALPHA_NUMERIC_STRING);
    }


    @Override
    public void onBackPressed() {

        // With no custom keyboard visible, the default back action runs. With one visible, the
        // back press only hides it and the screen stays open.
        if (!MessengerGUI.isKeyboardVisible(keyboardLayout, secondaryKeyboardLayout,
                phraseKeyboardLayout)) {
            super.onBackPressed();
        }

        // Checked again after the first branch. When the default action ran, the layouts were
        // already hidden, so this branch does nothing.
        if (MessengerGUI.isKeyboardVisible(keyboardLayout, secondaryKeyboardLayout,
                phraseKeyboardLayout)) {
            MessengerGUI.showKeyboard("NONE", mainLayout, keyboardLayout, secondaryKeyboardLayout,
                    phraseKeyboardLayout);
        }

    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        org.calneren.android.impunjabi.utility.MessengerUtils.debugLog("in SettingsGUI.onCreate()");
        setContentView(R.layout.layout_settings_gui);

        activity = this;
        appContext = getApplicationContext();
        // A fresh handler built with this instance replaces any earlier one before loadValues
        // hands it to ConnectivityChecker.
        handler = new SettingsMessageHandler(this);

        // Views must exist before loadValues fills them, and listeners come last.
        initializeGUI();
        loadValues();
        initializeEvents();
    }
}
