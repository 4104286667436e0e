/*
 * Downloads one image URL on its own thread, decodes it, and stores the bitmap both on the loader
 * and in ImageLoader's shared cache. It then posts the bitmap in obj, with the URL and the marker
 * "IMAGE_DOWNLOADED" in the data bundle, so the handler can match the image to its request.
 */
package org.calneren.android.impunjabi.utility;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloadThread extends Thread {

	final ImageLoader loader;
	private final String url;
	private final Handler handler;

	ImageDownloadThread(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	public void run() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(url));
			InputStream is = response.getEntity().getContent();
			// decodeStream yields null for data it cannot decode, and that null is cached too. On
			// a network failure the error is printed and nothing is posted.
			loader.bitmap = BitmapFactory.decodeStream(is);
			ImageLoader.cache.put(url, loader.bitmap);
			Message message = Message.obtain();
			message.obj = loader.bitmap;
			Bundle bundle = new Bundle();
			bundle.putString("URL", url);
			bundle.putString("MESSAGE", "IMAGE_DOWNLOADED");
			message.setData(bundle);
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
