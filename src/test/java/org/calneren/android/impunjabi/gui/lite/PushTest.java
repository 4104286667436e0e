/*
 * Sends Parse pushes shaped like the server's and checks how the app handles them. A push from
 * another user for a subscribed group shows a notification whose id is the group id, vibrates and
 * syncs the open group. That notification's content intent opens the push's group. Pushes from the
 * signed-in user, for a group outside the three forums, or for a forum while public notifications
 * are off show nothing and do not vibrate. subscribedChat must run first, since it signs in, loads
 * the forums and sets notifications.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.parse.ParsePush;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTestBase {

    private NotificationManager notifications;

    /** A push as MessengerBot sends it, from email's user, for a group. */
    private void push(String email, String groupId, String title, String text) throws Exception {
        // _user holds the sender's encrypted email with newlines removed, and a push carrying the
        // signed-in user's own email is expected to be dropped. _id carries the group id, which
        // becomes the notification id, e.g. 1001.
        ParsePush push = new ParsePush();
        push.setChannel("grp1001");
        push.setData(new JSONObject().put("_title", title).put("_message", text).put("_id", groupId)
                .put("_user", MessengerUtils.encryptToBase64(email).replaceAll("\n", ""))
                .put("action", "org.calneren.android.impunjabi.gui.lite.UPDATE_STATUS"));
        push.sendInBackground(null);
        waitUntil(() -> true);
    }

    private MessengerGUI subscribedChat() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        fromMenu(gui, R.id.cmdPublicGroups, ChatPublicGUI.class);
        // Opening the forum list fills publicGroupIds with the three forums. A push for any other
        // id, such as 2002, is dropped.
        waitUntil(() -> MessengerGUI.publicGroupIds.size() == 3);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return gui;
    }

    @Test
    public void anotherUsersPushNotifiesSyncsAndOpensItsGroup() throws Exception {
        MessengerGUI gui = subscribedChat();
        register("Gurpreet Singh", "gurpreet@mail.example");
        post("gurpreet@mail.example", "1001", "fresh news");

        push("gurpreet@mail.example", "1001", "Sangat", "Gurpreet Singh: fresh news");
        Notification shown = shadowOf(notifications).getNotification(1001);
        assertEquals("Gurpreet Singh: fresh news", shadowOf(shown).getContentText());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        waitUntil(() -> MessengerGUI.messageItems.size() == 1 && "fresh news".equals(row(gui.messageList, 0, R.id.tvMessageMessage)));

        push("gurpreet@mail.example", "1003", "Sahit", "Gurpreet Singh: a poem");
        Notification other = shadowOf(notifications).getNotification(1003);
        // Each notification's saved content intent is replayed on a new MessengerGUI. It must
        // switch to the push's group and store the push title as the group name, e.g. 1003 with
        // Sahit.
        Robolectric.buildActivity(MessengerGUI.class, shadowOf(other.contentIntent).getSavedIntent()).setup();
        waitUntil(() -> "1003".equals(prefs.getString("current_group_id", "")));
        assertEquals("Sahit", prefs.getString("current_group_name", ""));

        // The earlier notification still opens 1001, so each notification keeps its own intent.
        Robolectric.buildActivity(MessengerGUI.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        waitUntil(() -> "1001".equals(prefs.getString("current_group_id", "")));
        assertEquals("Sangat", prefs.getString("current_group_name", ""));
    }

    @Test
    public void ownUnsubscribedAndSwitchedOffPushesAreDropped() throws Exception {
        subscribedChat();
        register("Gurpreet Singh", "gurpreet@mail.example");

        push(EMAIL, "1001", "Sangat", "me: hello");
        // 2002 is not among the forums. 1002 is a forum, but public_notification_status was
        // switched off just before its push.
        push("gurpreet@mail.example", "2002", "Elsewhere", "Gurpreet Singh: hello");
        prefs.edit().putBoolean("public_notification_status", false).commit();
        push("gurpreet@mail.example", "1002", "Vichar", "Gurpreet Singh: hello");

        assertEquals(0, shadowOf(notifications).size());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
