/*
 * Handles one button of the in-app emoticon and key panel. Each listener is bound to a single
 * ImageButton and, on click, either edits the text field or switches keyboard panels based on that
 * button's id. Emoticon, space and enter buttons insert their text at the selection end, and
 * backspace removes the character before the selection start. The three shift buttons call
 * MessengerGUI.showKeyboard with SECONDARY or PRIMARY and the four stored layouts.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class SmileyInsertListener implements View.OnClickListener {
	/**
	 * The action is chosen by this button's id. The View passed to onClick is not consulted.
	 */
	private final ImageButton button;
	private final EditText textField;
	private final View mainLayout;
	/**
	 * These layouts are only passed on to MessengerGUI.showKeyboard by the shift buttons.
	 */
	private final LinearLayout keyboardLayout;
	private final LinearLayout secondaryKeyboardLayout;
	private final LinearLayout phraseKeyboardLayout;
	
	SmileyInsertListener(ImageButton button, EditText textField, View mainLayout, LinearLayout keyboardLayout,
			LinearLayout secondaryKeyboardLayout, LinearLayout phraseKeyboardLayout) {
		this.button = button;
		this.textField = textField;
		this.mainLayout = mainLayout;
		this.keyboardLayout = keyboardLayout;
		this.secondaryKeyboardLayout = secondaryKeyboardLayout;
		this.phraseKeyboardLayout = phraseKeyboardLayout;
    }
	
	@Override
	public void onClick(View v) {
		// Text goes in at the selection end, so a selected range stays and the symbol follows it.
		// For example, "hi" with the cursor at 2 becomes "hi:)".
		if (button.getId() == R.id.imgbtnHappy) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":)");
		} else if (button.getId() == R.id.imgbtnSad) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":(");
		} else if (button.getId() == R.id.imgbtnHappyteeth) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":D");
		} else if (button.getId() == R.id.imgbtnSurprised) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":o");
		} else if (button.getId() == R.id.imgbtnScreaming) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":@");
		} else if (button.getId() == R.id.imgbtnShocked) {
			textField.getEditableText().insert(textField.getSelectionEnd(), "8O");
		} else if (button.getId() == R.id.imgbtnConfused) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":?");
		} else if (button.getId() == R.id.imgbtnCool) {
			textField.getEditableText().insert(textField.getSelectionEnd(), "8)");
		} else if (button.getId() == R.id.imgbtnMad) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":x");
		} else if (button.getId() == R.id.imgbtnTongueout) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":P");
		} else if (button.getId() == R.id.imgbtnNeutral) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ":|");
		} else if (button.getId() == R.id.imgbtnWinking) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ";)");
		} else if (button.getId() == R.id.imgbtnCrying) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ";(");
		} else if (button.getId() == R.id.imgbtnLaughing) {
			// Unlike the other symbols this one starts with a space, so "ok" becomes "ok lol".
			textField.getEditableText().insert(textField.getSelectionEnd()," lol");
		} else if (button.getId() == R.id.imgbtnEvil) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ">:");
		} else if (button.getId() == R.id.imgbtnEvilsmile) {
			textField.getEditableText().insert(textField.getSelectionEnd(), ">D");
		} else if (button.getId() == R.id.imgbtnLove) {
			textField.getEditableText().insert(textField.getSelectionEnd(), "<3");
		} else if (button.getId() == R.id.imgbtnBackspace) {
			// Worked case: "abc" with the cursor at 2 splits into first "ab" and last "c", giving
			// "ac" with the cursor at 1. With the cursor at 0, first is empty and nothing changes.
			String oldString = textField.getText().toString();
			// Uses the selection start, so with a range selected only the character before the
			// range is removed, and the range itself stays.
			int cursorStart  = textField.getSelectionStart();
			String first = oldString.substring(0, cursorStart);
			String last  = oldString.substring(cursorStart);
			// remove one character before cursor position
			if (first.length() > 0) {
				textField.setText(first.substring(0, first.length() - 1) + last);
				// cursor is positioned where the deleted character was
				textField.setSelection(first.length() - 1);
			}
		} else if (button.getId() == R.id.imgbtnSpace) {
			textField.getEditableText().insert(textField.getSelectionEnd(), " ");
		} else if (button.getId() == R.id.imgbtnEnter) {
			textField.getEditableText().insert(textField.getSelectionEnd(), "\n");
		} else if (button.getId() == R.id.imgbtnShift) {
			// Shift opens the secondary keyboard. Shift2 and Shift3 both return to the primary
			// one.
			MessengerGUI.showKeyboard("SECONDARY", mainLayout, keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
		} else if (button.getId() == R.id.imgbtnShift2) {
			MessengerGUI.showKeyboard("PRIMARY", mainLayout, keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
		} else if (button.getId() == R.id.imgbtnShift3) {
			MessengerGUI.showKeyboard("PRIMARY", mainLayout, keyboardLayout, secondaryKeyboardLayout, phraseKeyboardLayout);
		}
	}
}
