/*
 * Exercises the main chat screen: its start state, how it shows a group's messages, the offline
 * fallback, the menu and back key, the logo link, copying by long press and the on-screen Punjabi
 * keyboard. Messages are posted to the test server before launch or before startSync. Rows are
 * read through row(...) and the static messageItems and messagesArray, and loading is
 * asynchronous, so the tests wait on these values rather than reading them at once.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.calneren.android.impunjabi.utility.MessengerUtils;
import org.junit.Test;

public class MessengerGUITest extends AppTestBase {

    @Test
    public void opensOnTheDefaultGroupWithTheKeyboardsHidden() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();

        assertNotNull(gui.messageList);
        assertNotNull(gui.messageInput);
        assertEquals(View.GONE, gui.keyboardLayout.getVisibility());
        assertEquals(View.GONE, gui.secondaryKeyboardLayout.getVisibility());
        assertEquals(View.GONE, gui.phraseKeyboardLayout.getVisibility());
        // With no group chosen yet, the title shows the default group name.
        assertEquals(app.getString(R.string.defaultGroupName),
                ((TextView) gui.findViewById(R.id.tvTitleGroupName)).getText().toString());
    }

    @Test
    public void listsTheGroupsMessagesNewestFirst() throws Exception {
        signIn(NAME, EMAIL);
        register("Gurpreet Singh", "gurpreet@mail.example");
        post("gurpreet@mail.example", "1001", "first :) see https://www.example.org/page");
        post(EMAIL, "1001", "second");
        // The server message at index 1 ("second") is backdated to midnight yesterday, written in
        // UTC in the server's date format. Its row 0 must read "~ yesterday", while the other
        // message reads "~ few seconds ago".
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        server.messages("1001").get(1).put("datetime", utc.format(yesterday.getTime()));
        MessengerGUI gui = launch();
        waitUntil(() -> gui.messageList.getAdapter() != null && gui.messageList.getAdapter().getCount() == 2);

        assertEquals(NAME, row(gui.messageList, 0, R.id.tvAppName));
        assertEquals("second", row(gui.messageList, 0, R.id.tvMessageMessage));
        assertTrue(row(gui.messageList, 0, R.id.tvMessageTime).startsWith("~ yesterday\n@ "));
        assertEquals("Gurpreet Singh", row(gui.messageList, 1, R.id.tvAppName));
        assertTrue(row(gui.messageList, 1, R.id.tvMessageTime).startsWith("~ few seconds ago\n@ "));
        // The device row joins the sender's device name and location with " #".
        assertEquals("Pixel 8 #Amritsar, Punjab, India", row(gui.messageList, 1, R.id.tvMessageDevice));
        // ":)" becomes one ImageSpan, and the link becomes one URLSpan whose URL is unchanged.
        Spanned text = (Spanned) MessengerGUI.messageItems.get(1).getMessage();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        assertEquals("https://www.example.org/page", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void aGroupWithoutMessagesShowsThePlaceholderAndOfflineTheLastList() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        waitUntil(() -> gui.messageList.getAdapter() != null);
        // A group with no messages shows one placeholder row rather than an empty list.
        assertEquals(1, gui.messageList.getAdapter().getCount());
        assertEquals("Guru-charann #Anandpur Sahib", row(gui.messageList, 0, R.id.tvMessageDevice));

        post(EMAIL, "1001", "kept for offline");
        MessengerGUI.startSync();
        waitUntil(() -> "kept for offline".equals(row(gui.messageList, 0, R.id.tvMessageMessage)));

        // A host under .invalid never resolves, so the sync fails. After messageItems is cleared,
        // the last fetched list must come back, which shows the messages were kept locally.
        prefs.edit().putString("server_url", "http://chatserver.invalid/impunjabi/post/").commit();
        MessengerGUI.messageItems.clear();
        MessengerGUI.startSync();
        waitUntil(() -> !MessengerGUI.messageItems.isEmpty());
        assertEquals("kept for offline", row(gui.messageList, 0, R.id.tvMessageMessage));
    }

    @Test
    public void theMenuOpensAndClosesAndBackHidesItFirst() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        View menu = gui.findViewById(R.id.llMenu);

        gui.findViewById(R.id.cmdDropDown).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        gui.findViewById(R.id.cmdDropUp).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        // onPrepareOptionsMenu opens the same menu as the drop-down button.
        gui.onPrepareOptionsMenu(null);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Tapping the input opens the keyboard. Back then closes both menu and keyboard and keeps
        // the activity; only a second back finishes it.
        gui.messageInput.performClick();
        gui.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, gui.keyboardLayout.getVisibility());
        assertFalse(gui.isFinishing());
        gui.onBackPressed();
        assertTrue(gui.isFinishing());
    }

    @Test
    public void theLogoOpensTheWebSite() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        gui.findViewById(R.id.cmdLogo).performClick();
        Intent site = shadowOf(gui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(gui.siteUrl, site.getDataString());
    }

    @Test
    public void aLongPressCopiesTheMessageText() throws Exception {
        signIn(NAME, EMAIL);
        post(EMAIL, "1001", "copy me");
        MessengerGUI gui = launch();
        waitUntil(() -> gui.messageList.getAdapter() != null && MessengerGUI.messagesArray.length() == 1);

        // The listener is called directly, with a null view, for row 0. The clipboard then gets
        // the plain message text.
        gui.messageList.getOnItemLongClickListener().onItemLongClick(gui.messageList, null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theKeyboardTypesLettersSignsPhrasesAndSmileys() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        gui.messageInput.performClick();
        assertEquals(View.VISIBLE, gui.keyboardLayout.getVisibility());

        // Trace: ਕ, shift to the secondary layout, ਾ, shift back, ਲ, shift again, then sihari. The
        // sihari typed after ਲ is placed before it, giving ਕਾਿਲ.
        key(gui, "ਕ").performClick();
        gui.findViewById(R.id.imgbtnShift).performClick();
        assertEquals(View.VISIBLE, gui.secondaryKeyboardLayout.getVisibility());
        key(gui, "ਾ").performClick();
        gui.findViewById(R.id.imgbtnShift2).performClick();
        key(gui, "ਲ").performClick();
        gui.findViewById(R.id.imgbtnShift).performClick();
        key(gui, app.getString(R.string.sihari)).performClick();
        assertEquals("ਕਾਿਲ", gui.messageInput.getText().toString());

        // Backspace removes the last character ਲ, leaving ਕਾਿ. Then space, the happy key adds ":)"
        // and enter adds a newline. The fateh key opens the phrase layout, and the phrase is
        // appended in its reordered form.
        gui.findViewById(R.id.imgbtnShift2).performClick();
        gui.findViewById(R.id.imgbtnBackspace).performClick();
        gui.findViewById(R.id.imgbtnSpace).performClick();
        gui.findViewById(R.id.imgbtnHappy).performClick();
        gui.findViewById(R.id.imgbtnEnter).performClick();
        key(gui, app.getString(R.string.key_fateh)).performClick();
        assertEquals(View.VISIBLE, gui.phraseKeyboardLayout.getVisibility());
        key(gui, app.getString(R.string.string_ssa)).performClick();
        assertEquals("ਕਾਿ :)\n" + MessengerUtils.reorderSihari(app.getString(R.string.string_ssa)), gui.messageInput.getText().toString());
    }

    @Test
    public void theSihariKeyWithTheCursorAtTheStartGoesInFirst() throws Exception {
        signIn(NAME, EMAIL);
        MessengerGUI gui = launch();
        gui.messageInput.performClick();
        gui.messageInput.setText("ਲ");
        // With the cursor at 0 there is no letter before it, so the sihari goes in at the cursor,
        // ahead of ਲ.
        gui.messageInput.setSelection(0);
        gui.findViewById(R.id.imgbtnShift).performClick();
        key(gui, app.getString(R.string.sihari)).performClick();
        assertEquals(app.getString(R.string.sihari) + "ਲ", gui.messageInput.getText().toString());
    }
}
