/*
 * Handles a tap on one key of the custom on-screen keyboard and takes the key's character from the
 * button's own label. The fateh key switches the shared keyboard layouts to the phrase keyboard.
 * Any other key is inserted at the cursor of the input field after passing through
 * MessengerUtils.reorderSihari. The exception is a sihari or U+0A03 typed into non-empty text that
 * needs the sihari fix: it goes in unchanged, one position before the cursor.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.calneren.android.impunjabi.utility.MessengerUtils;

class KeyboardButtonListener implements View.OnClickListener {

    private final Button button;
    private final LinearLayout phraseKeyboardLayout;
    private final LinearLayout keyboardLayout;
    private final LinearLayout secondaryKeyboardLayout;
    private final View mainLayout;
    private final EditText inputField;

    KeyboardButtonListener(Button button, View mainLayout, LinearLayout keyboardLayout,
                           LinearLayout secondaryKeyboardLayout, LinearLayout phraseKeyboardLayout,
                           EditText inputField) {
        this.button = button;
        this.mainLayout = mainLayout;
        this.keyboardLayout = keyboardLayout;
        this.secondaryKeyboardLayout = secondaryKeyboardLayout;
        this.phraseKeyboardLayout = phraseKeyboardLayout;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v) {

        // The label is read again on every click, so changing the button's text changes what it
        // types.
        String c = button.getText().toString();

        if (c.equals(MessengerGUI.activity.getString(R.string.key_fateh))) {
            MessengerGUI.showKeyboard("PHRASE", mainLayout, keyboardLayout, secondaryKeyboardLayout,
                    phraseKeyboardLayout);

        } else {
            // The shifted insert needs both conditions. With empty text, or when isSihariFixNeeded
            // is false, the plain insert at the cursor below runs instead.
            if (inputField.getEditableText().length() > 0 && MessengerUtils.isSihariFixNeeded(c)) {
                // U+0A03 is treated the same as sihari. With the cursor at 3, the character goes
                // in at index 2; with the cursor at 0, at index 0.
                if (c.equals(MessengerGUI.appContext.getString(R.string.sihari)) || c.equals("\u0A03")) {
                    // insert before the previous character
                    MessengerUtils.debugLog("this sihari needs to be moved a character back");
                    inputField.getEditableText().insert(
                            Math.max(inputField.getSelectionEnd() - 1, 0), c);

                } else {
                    inputField.getEditableText().insert(inputField.getSelectionEnd(), MessengerUtils.reorderSihari(c));
                }
            } else {
                inputField.getEditableText().insert(
                        inputField.getSelectionEnd(), MessengerUtils.reorderSihari(c));
            }
        }
    }
}
