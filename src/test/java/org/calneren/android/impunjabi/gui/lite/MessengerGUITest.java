package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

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
        assertEquals(app.getString(R.string.defaultGroupName),
                ((TextView) gui.findViewById(R.id.tvTitleGroupName)).getText().toString());
    }
}
