/*
 * Runs the sign-in screen that a launch without a profile opens, with fixed accounts given to the
 * Facebook session and to g. A Facebook sign-in must complete the profile and store the name and a
 * picture URL built from the account id. It must also make group 1001 current, register the user
 * on the server and greet with a toast. A Google sign-in with no account must re-enable its button
 * and leave the profile incomplete. Once g has an account, the same click signs in.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.api.g;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Launching while signed out starts the sign-in activity. This waits for that start and
     * returns the started activity.
     */
    private LoginOAuthGUI openLogin() throws Exception {
        MessengerGUI gui = launch();
        waitUntil(() -> Shadows.shadowOf(gui).peekNextStartedActivity() != null);
        return started(gui, LoginOAuthGUI.class);
    }

    @Test
    public void aFacebookSignInCompletesTheProfileAndRegistersTheUser() throws Exception {
        LoginOAuthGUI login = openLogin();
        // The account is set before the click so that the sign-in receives it.
        Session.setAccount(new GraphUser("4242", "Harpreet Kaur", "http://facebook.example/4242", EMAIL));

        login.findViewById(R.id.cmdFacebookLogin).performClick();
        // Finishing alone is not enough: the server must also know the user, so the wait checks
        // that userInfo is no longer "[]".
        waitUntil(() -> login.isFinishing() && !userInfo(EMAIL).equals("[]"));

        assertTrue(MessengerUtils.isProfileComplete());
        assertEquals("Harpreet Kaur", prefs.getString("user_name", ""));
        // The picture URL is built from the account id 4242, not taken from the profile link given
        // to the session.
        assertEquals("http://graph.facebook.com/4242/picture?type=large", prefs.getString("user_profile_picture_url", ""));
        assertEquals("1001", prefs.getString("current_group_id", ""));
        assertTrue(userInfo(EMAIL).contains(id("Harpreet Kaur")));
        assertEquals("Welcome\nHarpreet Kaur ji!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedGoogleSignInGivesTheButtonsBackAndAGivenAccountSignsIn() throws Exception {
        LoginOAuthGUI login = openLogin();

        login.findViewById(R.id.cmdGooglePlusLogin).performClick();
        // The button is disabled while the sign-in runs and enabled again when it fails, here
        // because no account was set.
        assertFalse(login.googlePlusLoginButton.isEnabled());
        waitUntil(() -> login.googlePlusLoginButton.isEnabled());
        assertFalse(MessengerUtils.isProfileComplete());

        g.setAccount("Manjit Kaur", "manjit@mail.example", "http://pictures.example/manjit.jpg");
        login.findViewById(R.id.cmdGooglePlusLogin).performClick();
        waitUntil(() -> login.isFinishing() && !userInfo("manjit@mail.example").equals("[]"));
        assertEquals("manjit@mail.example", prefs.getString("user_email", ""));
        assertTrue(MessengerUtils.isProfileComplete());
    }
}
