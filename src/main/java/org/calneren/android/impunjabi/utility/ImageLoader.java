/*
 * Returns a cached bitmap for a URL, or starts an ImageDownloadThread whose result arrives later
 * through the given handler.
 */
package org.calneren.android.impunjabi.utility;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.HashMap;

public class ImageLoader {

	Bitmap bitmap;
	public static HashMap<String, Bitmap> cache;

	public ImageLoader() {
		// Each new loader replaces the static cache, dropping all earlier entries.
		cache = new HashMap<String, Bitmap>();
	}

	public Bitmap loadBitmap(String url, Handler handler) {
		try {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}

			new ImageDownloadThread(this, url, handler).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a cache miss this returns the bitmap this loader last downloaded, or null if it has
		// none.
		return bitmap;
	}
}
