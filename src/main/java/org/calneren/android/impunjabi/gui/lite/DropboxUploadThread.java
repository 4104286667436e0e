/*
 * Uploads a chosen file to Dropbox on a background thread, creates a share link for it and hands
 * that link to MessengerBot.addPicture with the GUI handler so it is posted as a picture. The
 * caller opens the input stream; run closes it in the finally block whether the upload succeeds or
 * throws.
 */
package org.calneren.android.impunjabi.gui.lite;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.calneren.android.impunjabi.chat.MessengerBot;
import org.calneren.android.impunjabi.utility.DropboxHelper;
import org.calneren.android.impunjabi.utility.MessengerUtils;

//Uploads a photo or file in dropbox
class DropboxUploadThread extends Thread {
	final MessengerGUI gui;	
	private final File file;
	/**
	 * This thread owns the stream once it is constructed, and closes it at the end of run.
	 */
	private final FileInputStream inputStream;

	DropboxUploadThread(MessengerGUI gui, File file, FileInputStream inputStream) {
		this.gui = gui;
		this.file = file;
		this.inputStream = inputStream;
	}
	
	@Override
	public void run() {
        DropboxAPI.Entry response;
		try {
			String path = "/IMPunjabi/" + MessengerGUI.prefs.getString("user_email", "default") + "/" + file.getName();
			// file.length() is passed as the byte count, so the stream should still be at its
			// start when this runs.
			response = DropboxHelper.api.putFile(path, inputStream, file.length(), null, null);
			MessengerUtils.debugLog("The uploaded file's rev is: " + response.rev);
			DropboxAPI.DropboxLink link = DropboxHelper.api.share(path); 
			final String dropBoxUrl = link.url.trim();
			MessengerUtils.debugLog("Dropbox photo url: " + dropBoxUrl);
			
			MessengerBot.addPicture(dropBoxUrl, MessengerGUI.handler);
		} catch (DropboxException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
