/*
 * Drives the app's settings screen under Robolectric with clicks and typed text, then checks what
 * the screen shows, what it writes to shared preferences and what the local chat server ends up
 * holding, which is queried directly through server.answer. Each test signs in, launches the chat
 * screen into gui and only then opens settings from its menu, because openSettings needs that
 * activity. Values and connection status load after the screen opens, so every test waits for them
 * before acting. Update results are seen only as toasts, so toastAfter clears the recorded toasts
 * before each click.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    /**
     * Set by each test before it calls openSettings, which opens settings from this activity's
     * menu.
     */
    private MessengerGUI gui;

    private SettingsGUI openSettings() throws Exception {
        SettingsGUI settings = fromMenu(gui, R.id.cmdSettings, SettingsGUI.class);
        // Returns once the status text is anything but the good text, or is coloured green: when
        // the screen shows the good text it waits for the green colour too, while a bad status
        // passes at once; callers wait separately for the loaded field values.
        waitUntil(() -> !text(settings, R.id.tvConnectionStatus).equals(app.getString(R.string.text_app_status_good))
                || settings.connectionStatusText.getCurrentTextColor() == app.getColor(R.color.green_status));
        return settings;
    }

    private static String text(SettingsGUI settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private String toastAfter(View button) throws Exception {
        // Clearing first means a toast left from an earlier click can neither end the wait below
        // nor be returned.
        ShadowToast.reset();
        button.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the latest dialog right after the click without waiting, so the click must show it at
     * once; the dialog's own view must be the EditText that receives the email.
     */
    private String addUser(SettingsGUI settings, String email) throws Exception {
        settings.findViewById(R.id.cmdAddUserToPrivateGroup).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        return toastAfter(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void showsLoadedValuesStatusAndUsageAndKeepsTheSwitches() throws Exception {
        signIn(NAME, EMAIL);
        setOnline(false, true);
        gui = launch();
        SettingsGUI settings = openSettings();
        // Name and group name are waited for together because they may arrive at different times.
        waitUntil(() -> settings.userNameInput.getText().toString().equals(NAME)
                && settings.groupNameInput.getText().toString().equals(app.getString(R.string.defaultGroupName)));

        assertEquals(app.getString(R.string.text_app_status_good), text(settings, R.id.tvConnectionStatus));
        // The private-group section stays hidden while the current group is the default one, as
        // waited for above.
        assertEquals(View.GONE, settings.findViewById(R.id.llPrivateGroup).getVisibility());
        // Only the shape is checked because the amount varies, e.g. "Sent: 0.02 MB" passes.
        assertTrue(text(settings, R.id.tvTotalDataSent).matches("Sent: [0-9.]+ MB"));
        // Nothing has been sent in this test, so the count is zero.
        assertEquals("Messages sent: 0", text(settings, R.id.tvTotalMessageCount));

        // The two switch clicks turn notifications off, and rb1x stores 0.8 as the text size and
        // rb3x 1.2; the fallbacks passed to prefs (true, 1) differ from the expected values, so a
        // key that was never written also fails.
        settings.findViewById(R.id.cmdPublicNotificationsStatus).performClick();
        settings.findViewById(R.id.cmdPrivateNotificationsStatus).performClick();
        settings.findViewById(R.id.rb1x).performClick();
        assertFalse(prefs.getBoolean("public_notification_status", true));
        assertFalse(prefs.getBoolean("private_notification_status", true));
        assertEquals(0.8f, prefs.getFloat("message_text_size", 1), 0);
        settings.findViewById(R.id.rb3x).performClick();
        assertEquals(1.2f, prefs.getFloat("message_text_size", 1), 0);

        settings.findViewById(R.id.cmdLocation).performClick();
        // Robolectric records the started intent instead of leaving the app, so only its action is
        // checked.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gui).getNextStartedActivity().getAction());

        setOnline(false, false);
        // Settings is opened again after going offline so it reads the new state; openSettings
        // returns at once here because the bad text is not the good text.
        SettingsGUI offline = openSettings();
        assertEquals(app.getString(R.string.text_app_status_bad), text(offline, R.id.tvConnectionStatus));
        assertEquals(app.getColor(R.color.red_status), offline.connectionStatusText.getCurrentTextColor());
    }

    @Test
    public void updatesNameAndStatusOrTellsWhatIsWrong() throws Exception {
        signIn(NAME, EMAIL);
        gui = launch();
        SettingsGUI settings = openSettings();
        waitUntil(() -> settings.userNameInput.getText().toString().equals(NAME));
        View update = settings.findViewById(R.id.cmdUpdateUserInfo);

        // The field is emptied, then one character is entered through the view key() returns; the
        // assertion below proves it reached the field, and a one-character name is refused with
        // the invalid-username toast.
        settings.userNameInput.setText("");
        settings.userNameInput.performClick();
        key(settings, "ਕ").performClick();
        assertEquals("ਕ", settings.userNameInput.getText().toString());
        assertEquals(app.getString(R.string.text_invalid_username), toastAfter(update));

        settings.userNameInput.setText("Harpreet Kaur");
        settings.userStatusInput.setText("ok");
        // With the name now accepted, the two-letter status "ok" is what is refused.
        assertEquals(app.getString(R.string.text_invalid_status), toastAfter(update));

        settings.userStatusInput.setText("Chardi kala always");
        assertEquals(app.getString(R.string.text_info_updated), toastAfter(update));
        // The name is stored in preferences and the status reaches the server, which keeps values
        // as the app sent them, so the status is looked for in the form id() gives.
        assertEquals("Harpreet Kaur", prefs.getString("user_name", ""));
        assertTrue(server.answer("getuserinfo", form("userid", id(EMAIL))).contains(id("Chardi kala always")));

        // A second press with unchanged values is reported as no changes.
        assertEquals(app.getString(R.string.text_no_changes_made), toastAfter(update));
    }

    @Test
    public void updatesThePrivateGroupAndAddsUsersToIt() throws Exception {
        signIn(NAME, EMAIL);
        register("Gurpreet Singh", "gurpreet@mail.example");
        register("Manjit Kaur", "manjit@mail.example");
        // Manjit is registered but kept out of the group, so she can be added to it later.
        group(EMAIL, "gurpreet@mail.example", "Parivaar", "family");
        gui = launch();
        fromMenu(gui, R.id.cmdPrivateGroups, ChatPrivateGUI.class);
        waitUntil(() -> ChatPrivateGUI.chatListView.getAdapter() != null);
        ChatPrivateGUI.chatListView.performItemClick(null, 0, 0);
        // Waiting for the chat title to show the group makes it the current group that settings
        // then edits.
        waitUntil(() -> "Parivaar".equals(MessengerGUI.groupNameView.getText().toString()));
        SettingsGUI settings = openSettings();
        waitUntil(() -> settings.groupDescriptionInput.getText().toString().equals("family"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llPrivateGroup).getVisibility());
        View update = settings.findViewById(R.id.cmdUpdateGroupInfo);

        // Keeping the name unchanged is refused even with a new description, and "tiny" is refused
        // as a description; only a new name with "our family" is accepted.
        settings.groupNameInput.setText("Parivaar");
        settings.groupDescriptionInput.setText("our family");
        assertEquals(app.getString(R.string.text_invalid_groupname), toastAfter(update));
        settings.groupNameInput.setText("Sandhu parivaar");
        settings.groupDescriptionInput.setText("tiny");
        assertEquals(app.getString(R.string.text_invalid_groupdescription), toastAfter(update));
        settings.groupDescriptionInput.setText("our family");
        assertEquals(app.getString(R.string.text_info_updated), toastAfter(update));
        // A successful update also renames the chat screen's title.
        assertEquals("Sandhu parivaar", MessengerGUI.groupNameView.getText().toString());
        // The current group id the app stored is used to look the group up on the server.
        String groupId = prefs.getString("current_group_id", "");
        assertTrue(server.answer("getgroupinfo", form("groupid", groupId)).contains(id("Sandhu parivaar")));

        // Each toast starts with the email typed: manjit is added, then reported as already in the
        // group, and an unregistered email is reported as not present.
        assertEquals("manjit@mail.example" + app.getString(R.string.text_is_part_of_group), addUser(settings, "manjit@mail.example"));
        assertEquals("manjit@mail.example" + app.getString(R.string.text_is_already_part_of_group), addUser(settings, "manjit@mail.example"));
        assertEquals("nobody@mail.example" + app.getString(R.string.text_other_user_email_not_present), addUser(settings, "nobody@mail.example"));
        // The server lists the group among manjit's groups, confirming the membership it recorded.
        assertTrue(server.answer("getgroups", form("userid", id("manjit@mail.example"))).contains(groupId));
    }
}
