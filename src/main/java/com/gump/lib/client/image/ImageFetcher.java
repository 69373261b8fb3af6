package com.gump.lib.client.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches pictures into the app's cache.
 */
public class ImageFetcher {

	/**
	 * Downloads the picture at url into the cache directory, under a name made from the url.
	 */
	public static File downloadBitmap(Context context, String url) throws IOException {
		// The same url always maps to the same file, so a repeat download overwrites it. Urls
		// whose hashCode values are equal also share one file.
		File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop. The 4096-byte buffer
			// only bounds each chunk, not the file size.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}
}
