/*
 * Drives the public-forum and private-group screens with a signed-in user and the test server, and
 * checks what each choice leaves in the preferences and on the main chat screen. Listing the
 * forums should show three forums and subscribe to a push channel for each. Picking a row should
 * finish the list and make that forum current. Private groups are asked for by email through an
 * alert dialog, and unknown emails are refused with a toast. Once the user has a private group,
 * the new-group button only shows the limit toast.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.parse.PushService;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupsTest extends AppTestBase {

    /**
     * Opens the new-group dialog, types the email into its view and presses the positive button.
     * The latest dialog is read because the click has just made it, so each call fills in its own
     * dialog.
     */
    private void askForGroupWith(ChatPrivateGUI groups, String email) {
        groups.findViewById(R.id.cmdNewPrivateGroup).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theForumsAreListedAndPickingOneMakesItCurrent() throws Exception {
        signIn(NAME, EMAIL);
        post(EMAIL, "1002", "in the second forum");
        MessengerGUI gui = launch();
        ChatPublicGUI forums = fromMenu(gui, R.id.cmdPublicGroups, ChatPublicGUI.class);
        // The adapter is set only after the forum list loads, so the test waits for it rather than
        // reading it at once.
        waitUntil(() -> ChatPublicGUI.publicListView.getAdapter() != null);

        // Three forums are expected, and row 1 is the forum with id 1002. Its name is compared
        // after reorderSihari because the list shows it in that reordered form.
        assertEquals(3, ChatPublicGUI.publicListView.getAdapter().getCount());
        assertEquals(MessengerUtils.reorderSihari("ਗੁਰਬਾਣੀ ਵਿਚਾਰ"), row(ChatPublicGUI.publicListView, 1, R.id.list_item));
        // Each forum gets its own channel, named grp plus the forum id, e.g. grp1002.
        assertTrue(PushService.getSubscriptions(app).containsAll(java.util.Arrays.asList("grp1001", "grp1002", "grp1003")));

        // Clicking position 1 picks forum 1002, where a message was posted before launch. The list
        // must finish and store that id before the main screen shows the forum's name and its one
        // message.
        ChatPublicGUI.publicListView.performItemClick(null, 1, 1);
        waitUntil(() -> forums.isFinishing() && "1002".equals(prefs.getString("current_group_id", "")));
        assertEquals(MessengerUtils.reorderSihari("ਗੁਰਬਾਣੀ ਵਿਚਾਰ"), MessengerGUI.groupNameView.getText().toString());
        waitUntil(() -> MessengerGUI.messageItems.size() == 1 && gui.messageList.getAdapter().getCount() == 1);
        assertEquals("in the second forum", row(gui.messageList, 0, R.id.tvMessageMessage));
    }

    @Test
    public void aNewGroupIsAskedForByEmailAndUnknownEmailsAreRefused() throws Exception {
        signIn(NAME, EMAIL);
        register("Gurpreet Singh", "gurpreet@mail.example");
        MessengerGUI gui = launch();
        ChatPrivateGUI groups = fromMenu(gui, R.id.cmdPrivateGroups, ChatPrivateGUI.class);
        // The menu layout becomes visible once the private list has loaded, and a new user has no
        // private groups yet.
        waitUntil(() -> groups.findViewById(R.id.llPrivateMenu).getVisibility() == View.VISIBLE);
        assertEquals(0, ChatPrivateGUI.chatListView.getAdapter().getCount());

        // An email with no registered user is refused. The toast is the email followed by the
        // not-present text, and no group is made.
        askForGroupWith(groups, "nobody@mail.example");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("nobody@mail.example" + app.getString(R.string.text_other_user_email_not_present),
                ShadowToast.getTextOfLatestToast());

        // With a registered email the list finishes and the new group becomes current. The other
        // user's first group on the server has the same id, so both users share it. split(",")[0]
        // keeps only the start of the JSON answer, e.g. [{"groupid":"17" for group 17.
        askForGroupWith(groups, "gurpreet@mail.example");
        waitUntil(() -> groups.isFinishing());
        String groupId = prefs.getString("current_group_id", "");
        assertEquals("[{\"groupid\":\"" + groupId + "\"", server.answer("getgroups", form("userid", id("gurpreet@mail.example"))).split(",")[0]);
        // The new group is titled with the signed-in user's name followed by " _*".
        assertEquals(NAME + " _*", MessengerGUI.groupNameView.getText().toString());

        // Reopening the list shows the one new group. From then on the new-group button only gives
        // the limit toast and opens no dialog.
        ChatPrivateGUI again = fromMenu(gui, R.id.cmdPrivateGroups, ChatPrivateGUI.class);
        waitUntil(() -> ChatPrivateGUI.chatListView.getAdapter() != null && ChatPrivateGUI.chatListView.getAdapter().getCount() == 1);
        again.findViewById(R.id.cmdPrivateMenu).performClick();
        again.findViewById(R.id.cmdNewPrivateGroup).performClick();
        assertEquals(app.getString(R.string.text_reached_private_group_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUsersGroupsAreListedLimitedAndPickable() throws Exception {
        signIn(NAME, EMAIL);
        register("Gurpreet Singh", "gurpreet@mail.example");
        register("Manjit Kaur", "manjit@mail.example");
        // Two groups exist before launch. The rows follow the order in which they were made, so
        // Dost is row 1.
        group(EMAIL, "gurpreet@mail.example", "Parivaar", "family");
        group(EMAIL, "manjit@mail.example", "Dost", "friends");
        MessengerGUI gui = launch();
        ChatPrivateGUI groups = fromMenu(gui, R.id.cmdPrivateGroups, ChatPrivateGUI.class);
        waitUntil(() -> ChatPrivateGUI.chatListView.getAdapter() != null && ChatPrivateGUI.chatListView.getAdapter().getCount() == 2);
        assertEquals("Dost", row(ChatPrivateGUI.chatListView, 1, R.id.list_item));

        // At the limit, the menu's new-group button only toasts, and the close button hides the
        // menu layout again.
        groups.findViewById(R.id.cmdPrivateMenu).performClick();
        groups.findViewById(R.id.cmdNewPrivateGroup).performClick();
        assertEquals(app.getString(R.string.text_reached_private_group_limit), ShadowToast.getTextOfLatestToast());
        groups.findViewById(R.id.cmdPrivateMenuClose).performClick();
        assertEquals(View.GONE, groups.findViewById(R.id.llPrivateMenu).getVisibility());

        // Picking row 1 makes that group current. The stored id must equal privateIds at the same
        // index, so privateIds is kept in list order.
        ChatPrivateGUI.chatListView.performItemClick(null, 1, 1);
        waitUntil(() -> groups.isFinishing() && "Dost".equals(MessengerGUI.groupNameView.getText().toString()));
        assertEquals(ChatPrivateGUI.privateIds.get(1), prefs.getString("current_group_id", ""));
    }
}
