/*
 * Holds one chat message's display fields for MessageAdapter, plus an optional image. Setting a
 * message that looks like a db.tt link starts an ImageFetchThread, which fills image in the
 * background.
 */
package org.calneren.android.impunjabi.utility;

import android.graphics.Bitmap;
import android.text.Spannable;

public class MessageItem {

	Spannable appName;
	CharSequence time;
	Spannable message;
	CharSequence device;
	Integer backgroundColor;
	Boolean alignRight;

	/**
	 * Written by ImageFetchThread on another thread, and unset until that fetch completes.
	 */
	Bitmap image;

	private void loadImageIfUrl() {

		if(this.message.toString().startsWith("https://db.tt/") && 
				!this.message.toString().contains(" ")) {

			MessengerUtils.debugLog("this is an image url");

			Spannable.Factory.getInstance();

			new ImageFetchThread(this).start();
		}

	}

	public Integer getBackgroundColor() {
		return backgroundColor;
	}

	public void setAppName(Spannable title) {
		this.appName = title;
	}

	public void setAlignRight(Boolean alignRight) {
		this.alignRight = alignRight;
	}

	public void setTime(CharSequence time) {
		this.time = time;
	}

	public void setBackgroundColor(Integer backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Boolean getAlignRight() {
		return alignRight;
	}

	public void setMessage(Spannable message) {
		this.message = message;
		loadImageIfUrl();
	}

	public void setDevice(CharSequence device) {
		this.device = device;
	}

	public Spannable getAppName() {
		return appName;
	}

	public CharSequence getTime() {
		return time;
	}

	public Spannable getMessage() {
		return message;
	}

	public CharSequence getDevice() {
		return device;
	}


}
