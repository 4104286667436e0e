package org.calneren.android.impunjabi.gui.lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.calneren.android.impunjabi.chat.MessengerBot;
import org.calneren.android.impunjabi.chat.SmileyReplacer;
import org.calneren.android.impunjabi.utility.CustomParseBroadcastReceiver;
import org.calneren.android.impunjabi.utility.DropboxHelper;
import org.calneren.android.impunjabi.utility.ImageLoader;
import org.calneren.android.impunjabi.utility.MessageAdapter;
import org.calneren.android.impunjabi.utility.MessageItem;
import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Messenger chat GUI, the layout is declared in XML file layout_main_gui.xml
 */
public class MessengerGUI extends Activity {
    /**
     * These statics hold the current activity and the application context for static helpers such
     * as showKeyboard and buildMessageList.
     */
    public static Activity activity;
    public static Context appContext;

    public static Typeface typeface = null;
    public static Handler handler = null;
    public static SharedPreferences prefs = null;

    public static ArrayList<String> publicGroupIds = new ArrayList<String>();
    public static ArrayList<String> publicGroupNames = new ArrayList<String>();
    public static ArrayList<String> privateGroupIds = new ArrayList<String>();
    public static ArrayList<String> privateGroupNames = new ArrayList<String>();

    public static String selectedUserId;
    public static JSONArray messagesArray = null;

    @SuppressLint("UseSparseArrays")
    static HashMap<Integer, MessageItem> messageItems = new HashMap<Integer, MessageItem>();

    private static HashMap<String, Integer> userColorMap = new HashMap<String, Integer>();
    private static HashMap<String, Boolean> userCycleMap = new HashMap<String, Boolean>();

    public static boolean alignRight = false;
    public static boolean isRunning = false;

    /**
     * Gui Widgets
     */
    LinearLayout mainLayout;
    ImageButton logoButton;
    public static TextView groupNameView;
    private ImageButton dropDownButton;
    private ImageButton dropUpButton;
    private LinearLayout menuLayout;
    private ImageButton publicGroupsButton;
    private ImageButton settingsButton;
    private ImageButton privateGroupsButton;
    ListView messageList;
    private Button sendSnapButton;
    EditText messageInput;
    Button sendMessageButton;

    /**
     * Keyboard Layouts
     */
    LinearLayout keyboardLayout;
    LinearLayout secondaryKeyboardLayout;
    LinearLayout phraseKeyboardLayout;

    /**
     * External helper classes
     */
    MessageAdapter messageAdapter;
    private BroadcastReceiver connectivityReceiver;
    public static ImageLoader imageLoader;

    String siteUrl = "http://www.messenger-site.example/messenger";

    /**
     * Use multi-threading for main messaging thread, and a handler thread for
     * UI updates
     */
    public static void startSync() {
        // Every call starts a new FetchMessagesThread, so repeated calls run several fetch threads
        // at once.
        FetchMessagesThread fetchMessagesThread = new FetchMessagesThread();
        fetchMessagesThread.start();
    }

    /**
     * Attach the appropriate listeners to recognize keypresses. The keyboard
     * has three layouts (primary, secondary, and phrases), and listeners are
     * attached to the keys of each of them.
     */
    public static void bindKeyboardListeners(EditText messageInput,
            View mainLayout, LinearLayout keyboardLayout,
            LinearLayout secondaryKeyboardLayout,
            LinearLayout phraseKeyboardLayout) {
        // Every key receives all three layouts so that it can switch between keyboards.
        attachKeyListeners(keyboardLayout, messageInput, mainLayout,
                keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
        attachKeyListeners(secondaryKeyboardLayout, messageInput, mainLayout,
                keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
        attachKeyListeners(phraseKeyboardLayout, messageInput, mainLayout,
                keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
    }

    /**
     * Set appropriate key-listeners for each keyboard button
     */
    private static void attachKeyListeners(LinearLayout layout,
            EditText messageInput, View mainLayout,
            LinearLayout keyboardLayout, LinearLayout secondaryKeyboardLayout,
            LinearLayout phraseKeyboardLayout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only direct LinearLayout rows are scanned, and only Button and ImageButton children
            // inside them. Keys nested any deeper get no listener.
            if (layout.getChildAt(i) instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) layout
                        .getChildAt(i)).getChildCount(); j++) {
                    if (((LinearLayout) layout.getChildAt(i))
                            .getChildAt(j) instanceof Button) {
                        Button key = (Button) ((LinearLayout) layout
                                .getChildAt(i)).getChildAt(j);
                        // typeface must be loaded before this runs. A null value leaves the
                        // default font in place.
                        key.setTypeface(typeface);
                        key.setOnClickListener(new KeyboardButtonListener(key,
                                mainLayout, keyboardLayout,
                                secondaryKeyboardLayout,
                                phraseKeyboardLayout, messageInput));
                    } else if (((LinearLayout) layout.getChildAt(i))
                            .getChildAt(j) instanceof ImageButton) {
                        ImageButton smiley = (ImageButton) ((LinearLayout) layout
                                .getChildAt(i)).getChildAt(j);
                        smiley.setOnClickListener(new SmileyInsertListener(
                                smiley, messageInput, mainLayout, keyboardLayout, secondaryKeyboardLayout,
                                phraseKeyboardLayout));
                    }
                }
            }
        }
    }

    /**
     * Show the keyboard which is specified, and hide the others.
     */
    public static void showKeyboard(String type, View mainLayout,
            LinearLayout keyboardLayout, LinearLayout secondaryKeyboardLayout,
            LinearLayout phraseKeyboardLayout) {
        InputMethodManager imm = (InputMethodManager) MessengerGUI.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system soft keyboard is hidden whenever a custom keyboard is shown or all are
        // hidden.
        imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

        // The checks compare string references rather than contents; the callers in this class
        // pass these same literals. Any other value changes no visibility, but the system soft
        // keyboard is still hidden first.
        if (type == "NONE") {
            MessengerUtils.debugLog("hiding all keyboard");
            keyboardLayout.setVisibility(View.GONE);
            secondaryKeyboardLayout.setVisibility(View.GONE);
            phraseKeyboardLayout.setVisibility(View.GONE);
        }
        else if (type == "PRIMARY") {
            MessengerUtils.debugLog("showing primary keyboard");
            keyboardLayout.setVisibility(View.VISIBLE);
            secondaryKeyboardLayout.setVisibility(View.GONE);
            phraseKeyboardLayout.setVisibility(View.GONE);
        }
        else if (type == "SECONDARY") {
            MessengerUtils.debugLog("showing secondary secondary keyboard");
            keyboardLayout.setVisibility(View.GONE);
            secondaryKeyboardLayout.setVisibility(View.VISIBLE);
            phraseKeyboardLayout.setVisibility(View.GONE);
        }
        else if (type == "PHRASE") {
            MessengerUtils.debugLog("showing secondary secondary keyboard");
            keyboardLayout.setVisibility(View.GONE);
            secondaryKeyboardLayout.setVisibility(View.GONE);
            phraseKeyboardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Return true if any keyboard is visible, otherwise return false
     */
    public static boolean isKeyboardVisible(LinearLayout keyboardLayout,
            LinearLayout secondaryKeyboardLayout,
            LinearLayout phraseKeyboardLayout) {
        // Visibility INVISIBLE counts as not visible here. Only VISIBLE makes this return true.
        return (keyboardLayout.getVisibility() == View.VISIBLE) || (secondaryKeyboardLayout.getVisibility() == View.VISIBLE) || (phraseKeyboardLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Find all of the GUI widget ID declarations in XML and set them to associated objects. Also,
     * bind the various action listeners to GUI components, and apply the styled typeface to any
     * relevant text display widgets.
     */
    private void initializeGUI() {
        MessengerUtils.debugLog("now in MessengerGUI.initializeGUI()");

        // Find GUI widgets by ID
        mainLayout = (LinearLayout) findViewById(R.id.llMessengerGUI);
        logoButton = (ImageButton) findViewById(R.id.cmdLogo);
        groupNameView = (TextView) findViewById(R.id.tvTitleGroupName);
        dropDownButton = (ImageButton) findViewById(R.id.cmdDropDown);
        dropUpButton = (ImageButton) findViewById(R.id.cmdDropUp);
        menuLayout = (LinearLayout) findViewById(R.id.llMenu);
        publicGroupsButton = (ImageButton) findViewById(R.id.cmdPublicGroups);
        privateGroupsButton = (ImageButton) findViewById(R.id.cmdPrivateGroups);
        settingsButton = (ImageButton) findViewById(R.id.cmdSettings);
        messageList = (ListView) findViewById(R.id.lvMessages);
        sendSnapButton = (Button) findViewById(R.id.cmdSendSnap);
        messageInput = (EditText) findViewById(R.id.etMessage);
        sendMessageButton = (Button) findViewById(R.id.cmdSendMessage);

        // Set up the keyboard layouts and their listeners, and hide them all
        keyboardLayout = (LinearLayout) findViewById(R.id.llKeyboard);
        secondaryKeyboardLayout = (LinearLayout) findViewById(R.id.llSecondaryKeyboard);
        phraseKeyboardLayout = (LinearLayout) findViewById(R.id.llPhaseKeyboard);
        bindKeyboardListeners(messageInput, mainLayout, keyboardLayout,
                          secondaryKeyboardLayout, phraseKeyboardLayout);
        showKeyboard("NONE", mainLayout, keyboardLayout,
                         secondaryKeyboardLayout, phraseKeyboardLayout);

        // Apply the styled font typeface to each of the
        // text display widgets
        groupNameView.setTypeface(typeface);
        sendSnapButton.setTypeface(typeface);
        messageInput.setTypeface(typeface);
        sendMessageButton.setTypeface(typeface);

        // Load user preferences
        groupNameView.setText(MessengerUtils.reorderSihari(prefs.getString(
                "current_group_name", getString(R.string.defaultGroupName))));

        imageLoader = new ImageLoader();

        // Set up the listener for the menu buttons
        logoButton.setOnClickListener(new MessengerLinkClickListener(this));
        dropDownButton.setOnClickListener(new DropDownClickListener(this));
        dropUpButton.setOnClickListener(new DropUpClickListener(this));
        publicGroupsButton.setOnClickListener(new PublicGroupsClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        privateGroupsButton.setOnClickListener(new PrivateGroupsClickListener(this));
        messageList.setOnItemClickListener(new ItemSelectionListener(this));
        messageList.setOnItemLongClickListener(new MessageCopyListener(this));
        sendSnapButton.setOnClickListener(new ImagePickerListener(this));
        messageInput.setOnClickListener(new MessengerPrimaryClickListener(this));
        messageInput.setOnTouchListener(new MessengerTouchListener(this));
        sendMessageButton.setOnClickListener(new MessengerClickListener(this));

        MessengerUtils.debugLog("leaving MessengerGUI.initializeGUI()");
    }

    /**
     * Start the activity for displaying the public chat list.
     */
    final void showPublicChatList() {
        MessengerUtils.debugLog("now in MessengerGUI.showPublicChatList()");
        Intent listActivity = new Intent(this, ChatPublicGUI.class);
        startActivity(listActivity);
    }

    /**
     * Start the activity for displaying the private chat list.
     */
    final void showPrivateChatList() {
        MessengerUtils.debugLog("now in MessengerGUI.showPrivateChatList()");
        Intent listActivity = new Intent(this, ChatPrivateGUI.class);
        startActivity(listActivity);
    }

    /**
     * Start the activity for displaying the general settings form.
     */
    final void showSettingsForm() {
        MessengerUtils.debugLog("now in MessengerGUI.showSettingsForm()");
        Intent formActivity = new Intent(this, SettingsGUI.class);
        startActivity(formActivity);
    }

    /**
     * Start the activity for logging in.
     */
    final void showLoginActivity() {
        MessengerUtils.debugLog("now in MessengerGUI.showLoginActivity()");
        Intent formActivity = new Intent(this, LoginOAuthGUI.class);
        startActivity(formActivity);
    }

    /**
     * Go to the UserInfoGUI class which shows the details of the current user account
     */
    final void showUserInfo() {
        MessengerUtils.debugLog("now in MessengerGUI.showUserInfo()");
        Intent loginActivity = new Intent(appContext, UserInfoGUI.class);
        startActivity(loginActivity);
    }

    /**
     * Start the user status background thread.
     */
    private void startBackgroundTask() {
        UserStatusThread userStatusThread = new UserStatusThread(this);
        userStatusThread.start();
    }

    /**
     * Load each of the message data items that have been downloaded into application
     * memory. Set each of their display properties such as color and formatting.
     */
    static void buildMessageList() {
        Map<Pattern, Integer> smileys = MessengerUtils.getSmileyMap();
        ArrayList<Integer> palette = MessengerUtils.getColorPalette();
        // messagesArray must be set before this runs. A null array throws before the loop starts.
        for (int i = 0; i < messagesArray.length(); i++) {
            MessageItem messageItem = new MessageItem();// Create a new message
            try {
                JSONObject entry = messagesArray.getJSONObject(i);
                String otherName = entry.getString("fullname");
                otherName = MessengerUtils.decryptFromBase64(otherName);
                otherName = MessengerUtils.reorderSihari(otherName);
                String otherTime = entry.getString("datetime");
                String otherMessage = entry.getString("messagetext");
                otherMessage = MessengerUtils.decryptFromBase64(otherMessage);
                otherMessage = MessengerUtils.reorderSihari(otherMessage);
                // replaceAll treats "android_" as a regex and removes every occurrence, not just a
                // leading one.
                String otherDevice = entry.getString("sendingdevice").replaceAll("android_", "");
                String otherLocation = entry.getString("sendinglocation");
                String otherId = entry.getString("userid").toLowerCase();
                // '=' padding is stripped so this id matches thisUserId, which is built the same
                // way.
                otherId = otherId.replaceAll("=", "");
                otherId = otherId.trim();
                boolean islocal = false;
                try {
                    // A missing or non-boolean "islocal" leaves the flag false, so the entry is
                    // treated as a server message.
                    islocal = entry.getBoolean("islocal");
                } catch (Exception e) {

                }

                // Hide location strings for admin users
                if (MessengerUtils.isAdmin()) {
                    // An empty location makes the append below add nothing.
                    otherLocation = "";
                }

                // Add the location to the device name
                otherDevice += otherLocation.length() > 0 ? " #" + otherLocation : "";
                // When the name or message is null, no item is stored for this index.
                if (otherName == null || otherMessage == null) {
                }
                else {
                    // If the username is just specified to be "Me" in the database,
                    // then refer to it as the admin name
                    if (otherName.equals(appContext.getString(R.string.text_myname_one))
                            || otherName
                                    .equals(appContext.getString(R.string.text_myname_two))) {
                        otherName = appContext
                                .getString(R.string.text_mandali_prabandhak);
                    }
                    // The returned map replaces the static one. It is keyed by otherId, so one
                    // sender gets consistent treatment across all messages and across calls.
                    userColorMap = MessengerUtils.pickRandomColor(userColorMap,
                            messageItem, palette, otherId);
                    userCycleMap = MessengerUtils.cycleToggle(userCycleMap,
                            messageItem, otherId);
                    Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
                    Spannable otherNameSpannable = spannableFactory.newSpannable(otherName);

                    // Underline the username
                    otherNameSpannable.setSpan(new UnderlineSpan(), 0,
                            otherName.length(), 0);
                    // This applies the same normalisation as otherId (Base64, '=' padding removed,
                    // lower case, trimmed) so the two ids can be compared with equals. A blank
                    // stored email still goes through encryptToBase64.
                    String thisUserId = MessengerUtils.encryptToBase64(prefs.getString("user_email","")).replaceAll("=","").toLowerCase().trim();

                    // A name becomes clickable only when it is someone else's and isInMyGroups()
                    // is true.
                    if (!otherId.toLowerCase().trim().equals(thisUserId) && MessengerUtils.isInMyGroups()) {
                        // Store the user id in the span if it is not this
                        // user, which makes the name clickable
                        otherNameSpannable.setSpan(new UserNameSpan(otherId), 0,
                                otherName.length(), 0);
                        MessengerUtils.debugLog("made clickable: "+otherName);
                        MessengerUtils.debugLog("this user: "+thisUserId+" other user: "+otherId);
                    }
                    // The display is 12-hour with AM/PM and uses the device locale for day and
                    // month names.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a | EEE MMM dd, yyyy zzz", Locale.getDefault());
                    Date otherDate = new Date();
                    // For a local message this stays 0, and that 0 is what timeAgo receives below.
                    long milliSeconds = 0; // Milliseconds elapsed since the
                                           // epoch

                    // A local message carries a plain date string
                    if (islocal) {
                        // Local times are 24-hour and parsed in the device's default zone. A
                        // ParseException falls to the generic catch, and this index gets no item.
                        otherDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(otherTime);
                    }
                    // Else, calculate the milliseconds since the epoch to find
                    // the moment that this message was sent in server time
                    else {
                        milliSeconds = MessengerUtils.parseDateToMillis(otherTime);
                        otherDate = new Date(milliSeconds);
                    }
                    MessengerUtils.debugLog("time of message : "+otherDate);
                    MessengerUtils.debugLog("this user: "+thisUserId+" other user: "+otherId);

                    // Attach the timestamp and device name to each message
                    String humanReadableDate = MessengerUtils.timeAgo(milliSeconds);
                    // The "ago" line is dropped only when timeAgo's result trims to empty. For a
                    // result of "5 min", the text is "~ 5 min\n@ 03:04:05 PM | Mon Jan 01, ...".
                    String humanReadableAgoString = (humanReadableDate.trim()
                            .length() > 0) ? "~ " + humanReadableDate + "\n" : "";
                    otherTime = humanReadableAgoString + "@ "
                            + dateFormat.format(otherDate);
                    Spannable otherFinalSpan = MessengerUtils.linkifyUrls(spannableFactory.newSpannable(otherMessage));

                    // The default of 1 keeps the normal size. A stored 1.5 renders the message
                    // text at 150%.
                    Float textSize = prefs.getFloat("message_text_size", 1);
                    otherFinalSpan.setSpan(new RelativeSizeSpan(textSize), 0,
                            otherFinalSpan.length(), 0);

                    Spannable outputSpan = SmileyReplacer.replaceSmileys(
                            otherFinalSpan, smileys);
                    messageItem.setAppName(otherNameSpannable);
                    messageItem.setTime(otherTime);

                    messageItem.setMessage(outputSpan);
                    messageItem.setDevice(otherDevice);
                    // Items are keyed by array index i. This method never clears the map, so an
                    // index skipped this time keeps whatever an earlier call stored there.
                    messageItems.put(i, messageItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize the threaded messaging process handler
     */
    private void initHandler() {
        handler = new MessageHandler(this);
    }

    /**
     * If there are any undeliverable messages left in the undeliverable message
     * queue, attempt to send them now. Then register the network change receiver, so that the
     * app can respond immediately whenever the network connectivity state changes.
     */
    private void sendQueuedMessages() {
        try {
            // Get any messages in the pending message queue
            JSONArray qued_messages = new JSONArray(prefs.getString("qued_messages", "[]"));
            // If there are any pending messages, send them immediately.
            if (qued_messages.length()>0 && sendMessageButton != null && messageInput != null) {
                MessengerBot.addMessages(qued_messages.toString(), handler);
                SharedPreferences.Editor prefEdit = prefs.edit();
                prefEdit.putString("qued_messages","[]");
                // commit writes synchronously, so the empty queue is stored before the receiver is
                // registered.
                prefEdit.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Register the network change receiver so that the app is notified
        // when the network connectivity changes
        connectivityReceiver = new NetworkChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // This is the same action string as ConnectivityManager.CONNECTIVITY_ACTION.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);

    }

    /**
     * Show the menu buttons.
     */
    final void showMenu() {
        // isShown also requires every ancestor to be visible, so a hidden parent makes the menu
        // count as not shown.
        if (!menuLayout.isShown()) {
            menuLayout.setVisibility(View.VISIBLE);
            dropDownButton.setVisibility(View.GONE);
            dropUpButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the menu buttons.
     */
    final void hideMenu() {
        if (menuLayout.isShown()) {
            menuLayout.setVisibility(View.GONE);
            dropDownButton.setVisibility(View.VISIBLE);
            dropUpButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handle the file the user selected for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            MessengerUtils.debugLog("Now in MessengerGUI.onActivityResult()");
            // Only RESULT_OK proceeds. Any other result code is ignored without a message.
            if (resultCode != RESULT_CANCELED) {
                if (resultCode == RESULT_OK) {
                    // Reference the file selected in Uri format, taken from
                    // the result intent object
                    Uri selectedFile = data.getData();
                    if (selectedFile != null) {
                        MessengerUtils.debugLog("selected fie url: " + selectedFile);
                        // Resolve the file path from the Uri
                        String selectedImage = MessengerUtils.getImagePath(appContext, selectedFile);
                        // A path of four characters or fewer is treated as an
                        // invalid selection
                        if (selectedImage.length() > 4) {
                            File file = new File(selectedImage);
                            // The integer division reports whole kilobytes, so 1,500 bytes logs as
                            // 1.
                            MessengerUtils.debugLog("selected file: " + file.getPath() + " \nfile size : " + file.length() / 1000);
                            FileInputStream inputStream;
                            // If the image size is under 1 MB, then upload it,
                            // otherwise decline with an error message
                            if (file.length() < 1000 * 1000 && file.length() > 0) {
                                // The stream is opened here and handed to the upload thread. This
                                // method does not close it.
                                inputStream = new FileInputStream(file);
                                // Upload the file on a separate thread
                                DropboxUploadThread dropboxUploadThread = new DropboxUploadThread(this, file, inputStream);
                                dropboxUploadThread.start();
                            }
                            else if (file.length() < 1) {
                                MessengerUtils.debugLog("file size=0: " + file.length());
                                MessengerUtils.makeStyledToast(
                                        appContext,
                                        MessengerUtils.reorderSihari(getString(R.string.popupFileSelectionInvalid)),
                                        typeface, 20).show();
                            }
                            else {
                                MessengerUtils.debugLog("file size too large: " + file.length() / 1000);
                                MessengerUtils.makeStyledToast(
                                        appContext,
                                        MessengerUtils.reorderSihari(getString(R.string.popupFileSizeLarger)),
                                        typeface, 20).show();
                            }
                        }
                        else {
                            MessengerUtils.debugLog("file is not an image");
                            MessengerUtils.makeStyledToast(
                                    appContext,
                                    MessengerUtils.reorderSihari(getString(R.string.popupFileTypeInvalid)),
                                    typeface, 20).show();
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the back button behavior to hide the menu and keyboard if shown, or close the
     * application if not
     */
    @Override
    public void onBackPressed() {
        // The first back press closes the menu and any custom keyboard. Only a press with neither
        // showing leaves the activity.
        if (menuLayout.isShown() || isKeyboardVisible(keyboardLayout, secondaryKeyboardLayout,
                    phraseKeyboardLayout)) {
            hideMenu();
            if (isKeyboardVisible(keyboardLayout, secondaryKeyboardLayout,
                    phraseKeyboardLayout)) {
                showKeyboard("NONE", mainLayout, keyboardLayout,
                        secondaryKeyboardLayout, phraseKeyboardLayout);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Initial setup of the main messenger app, called every time the activity is launched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MessengerUtils.debugLog("now in MessengerGUI.onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_gui);
        // This must be set before initializeGUI runs, because showKeyboard("NONE") reads
        // MessengerGUI.activity to reach the input method service.
        activity = MessengerGUI.this;
        appContext = getApplicationContext();

        // Get the settings file
        if (prefs == null) {
            prefs = getSharedPreferences("impunjabisettings", Context.MODE_PRIVATE);
        }
        // Get the custom Unicode font
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getAssets(), "raavi.ttf");
        }
        
        // The app draws its own keyboards, so the system soft keyboard is kept hidden when the
        // window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initializeGUI();
        // The handler is created after the widgets exist. sendQueuedMessages in onResume passes it
        // to MessengerBot, so it must be set during onCreate.
        initHandler();
        
        CustomParseBroadcastReceiver.registerWithParse();
        DropboxHelper.buildDropboxSession();
        
        MessengerUtils.storeDeviceId(MessengerGUI.appContext);
        MessengerBot.resetSessionBytes();
        MessengerGUI.startSync();
        MessengerUtils.notifyFirstLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This releases the receiver that sendQueuedMessages registered during onResume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        showMenu();
        // Return false to prevent the system menu from showing. Only the
        // in-app menu shows
        return false;
    }

    /**
     * Start the background thread, finish a pending Dropbox authentication and send any
     * queued messages
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            MessengerUtils.debugLog("in MessengerGUI.onResume()");
            // A new UserStatusThread starts on every resume.
            startBackgroundTask();
            // The session is refreshed on each resume. authenticationSuccessful becomes true after
            // the user returns from the Dropbox login flow.
            DropboxHelper.session = DropboxHelper.api.getSession();
        
            // Finish the Dropbox authentication and store the access token
            // if the settings do not show a Dropbox login yet
            if (DropboxHelper.session.authenticationSuccessful() && !prefs.getBoolean("dropbox_loggedin", false)) {
                DropboxHelper.session.finishAuthentication();
                DropboxHelper.storeAccessToken(DropboxHelper.session);
            }
            sendQueuedMessages();
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
