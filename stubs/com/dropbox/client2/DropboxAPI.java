package com.dropbox.client2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.dropbox.client2.exception.DropboxException;

/**
 * Stand-in for Dropbox (it can't be reached here): files are really stored under a local folder,
 * the system property "dropbox.root" or "dropbox" in the temporary folder, and a share link is the
 * stored copy's file URL.
 */
public class DropboxAPI<S> {

	private final S session;

	public DropboxAPI(S session) {
		this.session = session;
	}

	public S getSession() {
		return session;
	}

	private static File stored(String path) {
		File root = new File(System.getProperty("dropbox.root",
				new File(System.getProperty("java.io.tmpdir"), "dropbox").getPath()));
		return new File(root, path);
	}

	/**
	 * Ignores length, parentRev and listener: the whole stream is copied over any file already at
	 * path and no progress is reported, unlike the Dropbox upload, which reports progress to its
	 * listener.
	 */
	public Entry putFile(String path, InputStream inputStream, long length, String parentRev,
			Object listener) throws DropboxException {
		File file = stored(path);
		try {
			file.getParentFile().mkdirs();
			Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new DropboxException("could not store " + path, e);
		}
		Entry entry = new Entry();
		entry.path = path;
		entry.bytes = file.length();
		entry.rev = Long.toHexString(file.lastModified());
		return entry;
	}

	public DropboxLink share(String path) throws DropboxException {
		File file = stored(path);
		if (!file.isFile()) {
			throw new DropboxException("nothing stored at " + path, null);
		}
		DropboxLink link = new DropboxLink();
		link.url = file.toURI().toString();
		return link;
	}

	public static class Entry {
		public String path;
		public long bytes;
		public String rev;
	}

	public static class DropboxLink {
		public String url;
	}
}
