/*
 * Runnable, posted after a send, that returns focus to the GUI's message input field.
 */
package org.calneren.android.impunjabi.gui.lite;

class FocusRequester implements Runnable {
	final MessageHandler handler;
	
	FocusRequester(MessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.gui.messageInput.requestFocusFromTouch();
		handler.gui.messageInput.requestFocus();
	}
}
