/*
 * Shows the first chat screen's messages by building each row through the list adapter and reading
 * four of its text views, then waits for the app to start its next activity and prints every text
 * found by walking that screen's view tree. The helpers only read views and never click, so the
 * output mirrors what the app loaded by itself.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The start (README): the chat server stand-in, then the app launched from its launcher intent
 * under Robolectric; prints what the screens show. Not one of the tests: run it by name.
 */
public class Start extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("chat server stand-in at " + server.baseUrl());
        MessengerGUI gui = launch();
        // Rows can only be built once loading has set the adapter.
        waitUntil(() -> gui.messageList.getAdapter() != null);
        System.out.println("== chat screen: " + MessengerGUI.groupNameView.getText());
        ListView list = gui.messageList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is asked of the adapter directly, so rows scrolled off screen are printed
            // as well.
            View row = list.getAdapter().getView(i, null, list);
            // The time text may span two lines; newlines become spaces so each message stays on
            // one printed line.
            System.out.println("  | " + text(row, R.id.tvAppName) + " " + text(row, R.id.tvMessageTime).replace('\n', ' ')
                    + " | " + text(row, R.id.tvMessageMessage) + " | " + text(row, R.id.tvMessageDevice));
        }
        // Waits until the app itself starts another activity, with no click from this code.
        waitUntil(() -> Shadows.shadowOf(gui).peekNextStartedActivity() != null);
        Activity login = started(gui, LoginOAuthGUI.class);
        System.out.println("== opened: " + login.getClass().getSimpleName());
        print((ViewGroup) login.findViewById(android.R.id.content));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Walks nested groups depth first; TextView subclasses such as buttons and edit fields print
     * their text, and other leaf views are skipped.
     */
    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                System.out.println("  [" + ((TextView) child).getText() + "]");
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
    }
}
