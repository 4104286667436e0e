/*
 * Base for Robolectric tests of the app. Before each test it clears the app's statics, starts a
 * ChatServer, writes its base URL as server_url, turns ask_for_location off and sets the device
 * online over Wi-Fi. After each test it waits for the app's threads and stops the server. Helpers
 * seed the server (register, group, post), launch the chat screen from the launcher intent, follow
 * started activities, find keyboard keys and list rows, and pump the main looper until a condition
 * holds.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chatserver.ChatServer;

import com.facebook.Session;
import com.google.android.gms.common.api.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.calneren.android.impunjabi.chat.ChatGroupData;
import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the chat server stand-in, points the app's server setting at it, and launches screens as
 * the app does. The app keeps its state in statics, which outlive one test: they are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String EMAIL = "harpreet@mail.example";
    static final String NAME = "ਹਰਪ੍ਰੀਤ ਕੌਰ";

    ChatServer server;
    ActivityController<MessengerGUI> controller;
    Application app;
    SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        MessengerGUI.prefs = null;
        MessengerGUI.typeface = null;
        MessengerGUI.handler = null;
        MessengerGUI.publicGroupIds = new ArrayList<String>();
        MessengerGUI.privateGroupIds = new ArrayList<String>();
        MessengerGUI.messagesArray = null;
        MessengerGUI.messageItems.clear();
        MessengerGUI.isRunning = false;
        ChatGroupData.groups = null;
        ChatPublicGUI.messageHandler = null;
        ChatPrivateGUI.messageHandler = null;
        SettingsGUI.handler = null;
        // The Facebook session and any accounts given to Session and g by an earlier test are
        // cleared.
        Session.setActiveSession(null);
        Session.setAccount(null);
        g.setAccount(null, null, null);

        server = new ChatServer(0);
        app = RuntimeEnvironment.getApplication();
        // Helpers such as signIn write the profile into this same private preferences file.
        prefs = app.getSharedPreferences("impunjabisettings", Context.MODE_PRIVATE);
        // Written before any screen starts, so the first launch already reads these values.
        prefs.edit().putString("server_url", server.baseUrl()).putBoolean("ask_for_location", false).commit();
        // Each test starts on Wi-Fi with mobile down; a test calls setOnline again to change that.
        setOnline(true, false);
    }

    /** The app's background threads end before the next test resets what they use. */
    @After
    public void stopServer() throws InterruptedException {
        // Any thread whose class lies under org.calneren. is joined for up to 10 seconds, so
        // threads such as AddUserThread end before statics are reset. A thread still running after
        // that is left running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("org.calneren.")) {
                thread.join(10000);
            }
        }
        // Stopped only after the joins, so threads still talking to the server get their answers.
        server.stop();
    }

    /** The Wi-Fi and mobile networks, each connected or not, named as Android names them. */
    void setOnline(boolean wifiConnected, boolean mobileConnected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both entries are replaced on every call; for example, setOnline(false, true) switches
        // from Wi-Fi to mobile.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, "WIFI", wifiConnected));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobileConnected));
    }

    private static NetworkInfo network(int type, String typeName, boolean connected) {
        // The detailed state and the isConnected flag both follow connected. The subtype is 0, and
        // the network is always marked available.
        NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        // ConnectivityChecker matches on getTypeName, so the name field is set by reflection to
        // the text it looks for.
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        return network;
    }

    /** A complete profile in the default forum, the user registered with the server. */
    void signIn(String name, String email) throws Exception {
        // Writes the same keys saveUserInfo writes, with the default group id 1001 and the app's
        // default strings, plus first_login set to false.
        prefs.edit().putString("user_name", name).putString("user_email", email)
                .putString("user_profile_picture_url", "http://pictures.example/" + email)
                .putString("current_group_id", "1001")
                .putString("current_group_name", app.getString(R.string.defaultGroupName))
                .putString("current_group_description", app.getString(R.string.defaultGroupDescription))
                .putBoolean("first_login", false).commit();
        register(name, email);
    }

    /** Another user, registered with the server only. */
    void register(String name, String email) throws Exception {
        // The picture URL follows the same pattern signIn stores, so the server and the
        // preferences agree.
        server.answer("adduser", form("userid", id(email), "fullname", id(name), "snap", id("http://pictures.example/" + email)));
    }

    /** A value as the server keeps it: the app's encryption, cut at "=" and trimmed. */
    static String id(String value) {
        // Keeps the text before the first '=' and trims it: 'xyz==' becomes 'xyz', and a value
        // with no '=' is only trimmed.
        return MessengerUtils.encryptToBase64(value).split("=")[0].trim();
    }

    /** A private group on the server, of email's user and otherEmail's user. */
    void group(String email, String otherEmail, String name, String description) throws Exception {
        server.answer("addgroup", form("userid", id(email), "otheruserid", id(otherEmail),
                "groupname", id(name), "groupdescription", id(description)));
    }

    /** A screen that the chat's menu opens. */
    <T extends Activity> T fromMenu(MessengerGUI gui, int button, Class<T> type) {
        // Opens the menu with cmdDropDown, then clicks the chosen item; started then builds the
        // screen that the click launched.
        gui.findViewById(R.id.cmdDropDown).performClick();
        gui.findViewById(button).performClick();
        return started(gui, type);
    }

    /** A message from email's user, sent to the server as the app sends one. */
    void post(String email, String groupId, String text) throws Exception {
        // Only userid and messagetext are encoded with id(); groupid and the remaining fields go
        // to the server as given.
        server.answer("addmessage", form("userid", id(email), "messagetext", id(text), "groupid", groupId,
                "device", "android_Pixel 8", "location", "Amritsar, Punjab, India", "deviceid", "d1"));
    }

    /** The server's answer to getuserinfo for email's user. */
    String userInfo(String email) {
        try {
            // The checked JSONException becomes an AssertionError, so callers need no throws
            // clause.
            return server.answer("getuserinfo", form("userid", id(email)));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The key with that label in the keyboard that shows. */
    static View key(Activity gui, String label) {
        ArrayList<View> found = new ArrayList<View>();
        gui.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText matches case-insensitively and by substring, so each hit must also
            // be shown and carry exactly this label.
            if (view.isShown() && label.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** The text of a view in row i of a list. */
    static String row(ListView list, int i, int viewId) {
        // getView with a null convertView builds a fresh row from the adapter's data rather than
        // reading what the list has laid out.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<String, String>();
        // Arguments are taken as key and value in turn: form("a", "1", "b", "2") gives {a=1, b=2}.
        // A repeated key keeps its last value, and an odd count fails on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    MessengerGUI launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Asserts that the manifest's launcher entry is MessengerGUI before building it from that
        // same intent.
        assertEquals(MessengerGUI.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // fully up when returned.
        controller = Robolectric.buildActivity(MessengerGUI.class, launcher).setup();
        return controller.get();
    }

    /** The activity that from started last, built as the system would. */
    <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the intent from the queue, so each started activity
        // is taken only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper until the background threads have brought about the condition. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds. Each round drains queued main-thread work, such as messages
        // posted by the app's threads, then checks the condition and sleeps 20 ms so those threads
        // can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here once the deadline has passed.
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
