/*
 * Runnable that streams the body at a URL into an app-private file named fileName, copying up to
 * 1024 bytes at a time. Failures are only logged or printed, and both streams are closed in
 * finally whatever happens.
 */
package com.calrovia.net;

import android.content.Context;

import com.calrovia.tools.LSLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class DownloadConfigFileTask implements Runnable {
	private final String url;
	private final Context context;
	private final String fileName;

	DownloadConfigFileTask(String url, Context context, String fileName) {
		this.url = url;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		InputStream inStream = null;
		FileOutputStream fileWriter = null;
		try {
			URL URL = new URL(url);
			URLConnection conn = URL.openConnection();
			inStream = conn.getInputStream();
			// MODE_PRIVATE without append replaces any existing file of that name, so a new
			// download overwrites the previous config.
			fileWriter = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			final byte[] buffer = new byte[1024];
			int len = 0;
			// read returns -1 only at end of stream, and exactly len bytes (possibly fewer than
			// 1024) are written each pass, so leftover buffer bytes never reach the file.
			while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
				fileWriter.write(buffer, 0, len);
			}
			fileWriter.flush();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			LSLog.e(2, "错误，打开下载配置链接异常");
			e.printStackTrace();
		} finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
