/*
 * Drives sign-in. onCreate labels the buttons, gets a usable Facebook session and builds
 * plusClient with the Google+ connection listeners. The click listeners start a login, and answers
 * return through FacebookUserCallback, those listeners and onActivityResult. fetchUserInfo fills
 * userName, userEmail and userPictureUrl and posts USER_INFO_UPDATED to loginHandler. saveUserInfo
 * writes them to the preferences, starts AddUserThread, posts LOGGED_IN to MessengerGUI and closes
 * the screen. The callbacks share the resolving and loginInProgress flags, and a failed attempt
 * ends with setButtonsEnabled(true).
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.common.api.g;

import java.util.Arrays;
import java.util.List;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Sign-in with Facebook or Google+: fills the user's name, email and picture, completes the profile
 * and registers the user with the server.
 */
public class LoginOAuthGUI extends Activity {

    /**
     * Request code of the Google+ resolution, answered in onActivityResult.
     */
    static final int GOOGLE_RESOLUTION_REQUEST = 9000;

    ImageButton logoButton;
    private TextView titleLabel;
    Button facebookLoginButton;
    Button googlePlusLoginButton;
    private Button closeButton;

    String homeUrl = "http://www.messenger-site.example/messenger";
    LoginType loginType = LoginType.NONE;

    Session session;
    List<String> permissions = Arrays.asList("email");
    Session.StatusCallback statusCallback = new FacebookStatusCallback(this);

    g plusClient;
    /**
     * Read by startGoogleResolution, which clears it when the failure has no resolution.
     */
    com.google.android.gms.common.a connectionResult;
    /**
     * True while the resolution started by startGoogleResolution is on screen. onActivityResult
     * clears it, and so does a launch that throws.
     */
    boolean resolving = false;
    /**
     * Cleared by saveUserInfo, by a Google+ failure that has no resolution, and by a resolution
     * that did not return RESULT_OK.
     */
    boolean loginInProgress = false;

    String userName;
    String userEmail;
    String userPictureUrl;
    Message message;
    Handler loginHandler;

    /**
     * Only the two provider buttons change; the logo and close buttons stay usable.
     */
    void setButtonsEnabled(boolean enabled) {
        facebookLoginButton.setEnabled(enabled);
        googlePlusLoginButton.setEnabled(enabled);
    }

    Session getFacebookSession() {
        Session activeSession = Session.getActiveSession();
        // A missing or closed active session is replaced by a new one bound to this activity and
        // registered as active. An open or not-yet-opened session is reused as it is.
        if (activeSession == null || activeSession.isClosed()) {
            activeSession = new Session(this);
            Session.setActiveSession(activeSession);
        }
        return activeSession;
    }

    /**
     * The me-request; its answer goes to FacebookUserCallback.
     */
    void requestUserInfo(Session session) {
        // executeAsync returns at once, and the answer arrives later on the callback.
        com.facebook.Request.newMeRequest(session, new FacebookUserCallback(this)).executeAsync();
    }

    /**
     * Reads the Google+ account's name, email and picture, then has them saved.
     */
    void fetchUserInfo() {
        g.Account account = plusClient.e();
        userName = account.name;
        userEmail = account.email;
        userPictureUrl = account.pictureUrl;
        // The event name travels as a String in obj, the same form used for the messages to
        // SettingsGUI and MessengerGUI.
        message = Message.obtain();
        message.obj = "USER_INFO_UPDATED";
        loginHandler.sendMessage(message);
    }

    /**
     * Sends the user to the resolution of a failed Google+ connection; a failure that has none
     * ends the login and gives the buttons back.
     */
    void startGoogleResolution() {
        // Returns when no result is stored, which is also the state the no-resolution branch below
        // leaves behind.
        if (connectionResult == null) {
            return;
        }
        if (connectionResult.a()) {
            try {
                resolving = true;
                // Passes GOOGLE_RESOLUTION_REQUEST, the code onActivityResult checks to tell this
                // answer from Facebook's.
                connectionResult.a(this, GOOGLE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                resolving = false;
                plusClient.a();
            }
        } else {
            MessengerUtils.debugLog("google login failed: " + connectionResult.b());
            // Clearing the result makes a repeated call stop at the null check instead of logging
            // the same failure again.
            connectionResult = null;
            loginInProgress = false;
            setButtonsEnabled(true);
        }
    }

    /**
     * Completes the profile, registers the user with the server, has the welcome shown and closes
     * the screen.
     */
    void saveUserInfo() {
        SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
        editor.putString("user_name", userName);
        editor.putString("user_email", userEmail);
        editor.putString("user_profile_picture_url", userPictureUrl);
        // A blank or whitespace-only group id, for example when none was ever stored, gets the
        // default group: id 1001 with the app's default name and description. An existing choice
        // is kept.
        if (MessengerGUI.prefs.getString("current_group_id", "").trim().equals("")) {
            editor.putString("current_group_id", "1001");
            editor.putString("current_group_name", getString(R.string.defaultGroupName));
            editor.putString("current_group_description", getString(R.string.defaultGroupDescription));
        }
        // commit is synchronous, so the profile is stored before AddUserThread starts and before
        // MessengerGUI hears LOGGED_IN.
        editor.commit();

        // The server reply is only logged on that thread, so sign-in goes on without waiting for
        // it.
        new AddUserThread(userEmail, userName, userPictureUrl).start();

        Message loggedIn = Message.obtain();
        loggedIn.obj = "LOGGED_IN";
        // Relies on MessengerGUI.handler being non-null at this point.
        MessengerGUI.handler.sendMessage(loggedIn);
        loginInProgress = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_gui);
        // Set first, before the session and listeners below, so the login callbacks find it ready.
        loginHandler = new LoginHandler(this);

        logoButton = (ImageButton) findViewById(R.id.cmdLoginLogo);
        titleLabel = (TextView) findViewById(R.id.tvLoginTitle);
        titleLabel.setTypeface(MessengerGUI.typeface);
        titleLabel.setText(MessengerUtils.reorderSihari(getString(R.string.text_login_title)));
        facebookLoginButton = (Button) findViewById(R.id.cmdFacebookLogin);
        facebookLoginButton.setTypeface(MessengerGUI.typeface);
        facebookLoginButton.setText(MessengerUtils.reorderSihari(getString(R.string.text_login_facebook)));
        googlePlusLoginButton = (Button) findViewById(R.id.cmdGooglePlusLogin);
        googlePlusLoginButton.setTypeface(MessengerGUI.typeface);
        googlePlusLoginButton.setText(MessengerUtils.reorderSihari(getString(R.string.text_login_google)));
        closeButton = (Button) findViewById(R.id.cmdLoginClose);
        closeButton.setTypeface(MessengerGUI.typeface);
        closeButton.setText(MessengerUtils.reorderSihari(getString(R.string.text_close_label)));

        // Taken once here; onActivityResult forwards every non-Google result to this same session.
        session = getFacebookSession();
        plusClient = new g(this, new GooglePlusConnectionCallbacks(this),
                new GooglePlusConnectionFailedListener(this));

        logoButton.setOnClickListener(new LoginIconClickListener(this));
        facebookLoginButton.setOnClickListener(new FacebookLoginClickListener(this));
        googlePlusLoginButton.setOnClickListener(new GooglePlusLoginClickListener(this));
        closeButton.setOnClickListener(new LoginCloseClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_RESOLUTION_REQUEST) {
            resolving = false;
            // Only RESULT_OK carries on. Any other code, such as RESULT_CANCELED when the user
            // backs out, ends the attempt and gives the buttons back.
            if (resultCode == RESULT_OK) {
                plusClient.a();
            } else {
                loginInProgress = false;
                setButtonsEnabled(true);
            }
        } else if (session != null) {
            // The null check keeps a result that arrives without a session from throwing.
            session.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
