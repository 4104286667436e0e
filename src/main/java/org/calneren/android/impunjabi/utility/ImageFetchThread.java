/*
 * Fetches the image at the URL held in a MessageItem's message text and stores the decoded bitmap
 * in the item's image field. Completion is not signalled, so image stays unset until the fetch
 * ends, and a failure only prints the error.
 */
package org.calneren.android.impunjabi.utility;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageFetchThread extends Thread {
	final MessageItem item;
	ImageFetchThread(MessageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(item.message.toString()));
			InputStream is = response.getEntity().getContent();
			item.image = BitmapFactory.decodeStream(is);
			MessengerUtils.debugLog("image fetched");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
