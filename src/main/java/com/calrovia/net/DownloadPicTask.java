/*
 * Fetches the bytes at a URL on whichever thread runs the task and reports through the callback:
 * 200 with the body, 400 for a malformed URL, or 500 for other I/O errors.
 */
package com.calrovia.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class DownloadPicTask implements Runnable {
	private final String url;
	private final DownloadPicCallback callback;

	DownloadPicTask(String url, DownloadPicCallback downloadPicCallback) {
		this.url = url;
		this.callback = downloadPicCallback;
	}

	@Override
	public void run() {
		InputStream stream = null;
		try {
			URL URL = new URL(url);
			URLConnection conn = URL.openConnection();
			stream = conn.getInputStream();
			// The 200 is a fixed code, not read from the response, and the whole body is buffered
			// before the callback runs.
			callback.onSuccess(200, NetManager.toByteArray(stream));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			callback.onError(400, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			callback.onError(500, e.getMessage());
		} finally {
			// A close failure is only logged, so it never replaces the result already reported.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
