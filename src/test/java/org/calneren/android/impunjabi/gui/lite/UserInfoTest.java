/*
 * Checks that tapping a sender's name in a private group's messages opens the user-info screen
 * filled with that user's name and status. The server is given the users, the group and one
 * message first, then the group is opened through the app's menus. The name's clickable span is
 * invoked directly rather than through a touch, and each step waits for the asynchronous loading
 * it depends on.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;

public class UserInfoTest extends AppTestBase {

    @Test
    public void tappingAnotherUsersNameInAPrivateGroupShowsTheirInfo() throws Exception {
        signIn(NAME, EMAIL);
        register("Gurpreet Singh", "gurpreet@mail.example");
        // Set directly on the server because adduser gives a new user an empty status.
        server.answer("updateuserinfo", form("userid", id("gurpreet@mail.example"), "fullname", id("Gurpreet Singh"),
                "status", id("Chardi kala")));
        group(EMAIL, "gurpreet@mail.example", "Parivaar", "family");
        // 5001 is the id the local chat server gives its first private group, the one created just
        // above.
        post("gurpreet@mail.example", "5001", "hello family");
        MessengerGUI gui = launch();
        fromMenu(gui, R.id.cmdPrivateGroups, ChatPrivateGUI.class);
        waitUntil(() -> ChatPrivateGUI.chatListView.getAdapter() != null);
        ChatPrivateGUI.chatListView.performItemClick(null, 0, 0);
        // Waits for exactly one message in both the raw array and the list items, so index 0 below
        // is the posted one.
        waitUntil(() -> MessengerGUI.messagesArray != null && MessengerGUI.messagesArray.length() == 1
                && MessengerGUI.messageItems.size() == 1);

        Spanned name = MessengerGUI.messageItems.get(0).getAppName();
        // The first clickable span on the sender name is called directly, with a null view.
        name.getSpans(0, name.length(), ClickableSpan.class)[0].onClick(null);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(gui).peekNextStartedActivity() != null);
        UserInfoGUI info = started(gui, UserInfoGUI.class);
        // The info loads after the screen starts, so the test waits for a non-empty name.
        waitUntil(() -> info.userNameText.getText().length() > 0);

        assertEquals("Gurpreet Singh", info.userNameText.getText().toString());
        assertEquals("Chardi kala", info.userStatusText.getText().toString());
    }
}
