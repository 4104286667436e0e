/*
 * Checks sending from the main screen against the test server. A send posts the encrypted text
 * with the stored location to the current group, clears the input and shows the message. It also
 * adds one to sent_messages and broadcasts a push on the group's channel. When the server cannot
 * be reached, the message is queued in qued_messages and shown. The queue is flushed on a
 * connectivity broadcast or on resume. A rejected send or flush re-enables the input and leaves
 * its text.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.parse.PushService;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.json.JSONArray;
import org.junit.Test;

public class SendMessageTest extends AppTestBase {

    private MessengerGUI gui;

    /**
     * The button and input are disabled while a send runs. Waiting for both to be enabled again
     * waits for the send to end, whether it posted, queued or failed.
     */
    private void type(String text) throws Exception {
        gui.messageInput.setText(text);
        gui.sendMessageButton.performClick();
        waitUntil(() -> gui.sendMessageButton.isEnabled() && gui.messageInput.isEnabled());
    }

    @Test
    public void sendPostsClearsShowsPushesAndCounts() throws Exception {
        signIn(NAME, EMAIL);
        gui = launch();
        fromMenu(gui, R.id.cmdPublicGroups, ChatPublicGUI.class);
        // Waits until the grp1001 subscription exists, so the push after the send has its channel.
        waitUntil(() -> PushService.getSubscriptions(app).contains("grp1001"));
        prefs.edit().putString("user_location", "Port of Spain, Trinidad & Tobago").commit();

        type("Sat sri akal ji");

        assertEquals(1, server.messages("1001").size());
        assertEquals("Port of Spain, Trinidad & Tobago", server.messages("1001").get(0).getString("sendinglocation"));
        assertEquals("Sat sri akal ji", MessengerUtils.decryptFromBase64(server.messages("1001").get(0).getString("messagetext")));
        assertEquals("", gui.messageInput.getText().toString());
        assertEquals("Sat sri akal ji", row(gui.messageList, 0, R.id.tvMessageMessage));
        assertEquals("1", prefs.getString("sent_messages", "0"));
        // The last broadcast is the push. Its action and its com.parse.Channel extra, grp plus the
        // group id, are checked.
        Intent push = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("org.calneren.android.impunjabi.gui.UPDATE_STATUS", push.getAction());
        assertEquals("grp1001", push.getStringExtra("com.parse.Channel"));
    }

    @Test
    public void blankInputSendsNothing() throws Exception {
        signIn(NAME, EMAIL);
        gui = launch();
        // Whitespace-only text is neither posted nor counted.
        type("   ");
        assertEquals(0, server.messages("1001").size());
        assertEquals("0", prefs.getString("sent_messages", "0"));
    }

    @Test
    public void offlineMessagesAreQueuedShownAndSentOnReconnectAndResume() throws Exception {
        signIn(NAME, EMAIL);
        gui = launch();
        waitUntil(() -> gui.messageList.getAdapter() != null);
        String base = server.baseUrl();
        // A host under .invalid never resolves, so sends fail and are queued instead.
        prefs.edit().putString("server_url", "http://chatserver.invalid/impunjabi/post/").commit();

        type("first while offline");
        assertEquals(1, new JSONArray(prefs.getString("qued_messages", "[]")).length());
        assertEquals("first while offline", row(gui.messageList, 0, R.id.tvMessageMessage));
        assertEquals("", gui.messageInput.getText().toString());

        prefs.edit().putString("server_url", base).commit();
        // The real URL is restored and a connectivity change is broadcast. The flush must post the
        // queued message and leave the queue as "[]".
        setOnline(false, true);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitUntil(() -> server.messages("1001").size() == 1);
        assertEquals("[]", prefs.getString("qued_messages", ""));

        prefs.edit().putString("server_url", "http://chatserver.invalid/impunjabi/post/").commit();
        type("second while offline");
        prefs.edit().putString("server_url", base).commit();
        // Pause then resume also flushes the queue, here the second message, which lands at server
        // index 1.
        controller.pause().resume();
        waitUntil(() -> server.messages("1001").size() == 2);
        assertEquals("second while offline",
                MessengerUtils.decryptFromBase64(server.messages("1001").get(1).getString("messagetext")));
        assertTrue(prefs.getString("qued_messages", "").equals("[]"));
    }

    @Test
    public void aRejectedSendOrFlushUnlocksTheInputAndKeepsItsText() throws Exception {
        signIn(NAME, EMAIL);
        gui = launch();
        waitUntil(() -> gui.messageList.getAdapter() != null);
        String base = server.baseUrl();
        prefs.edit().putString("server_url", "http://chatserver.invalid/impunjabi/post/").commit();
        type("queued while offline");

        // A wrong path on the real server lets the send reach it and be rejected, and the text
        // stays in the input. The resume then flushes the queue to that same path; the input must
        // be enabled again and the draft kept.
        prefs.edit().putString("server_url", base.replace("/impunjabi/post/", "/elsewhere/")).commit();
        type("rejected");
        assertEquals("rejected", gui.messageInput.getText().toString());

        gui.messageInput.setText("draft");
        controller.pause().resume();
        waitUntil(() -> gui.messageInput.isEnabled());
        assertEquals("draft", gui.messageInput.getText().toString());
    }
}
