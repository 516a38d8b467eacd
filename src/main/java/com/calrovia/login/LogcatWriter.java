/*
 * Background task that copies filtered logcat output into a text file until the logcat process
 * stops producing lines. The file sits in the directory returned by BitmapUtils.createPortraitUrl
 * and is named by the current minute.
 */
package com.calrovia.login;

import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志打印线程:将logcat输出写入文件
 */
class LogcatWriter implements Runnable {
	final AccountLoginManager manager;

	LogcatWriter(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String fileName = "Calrovia_";
		String ext = ".txt";
		LSLog.d(2, "-----打印log----OK");
		// "hh" is the 12-hour hour. Runs in the same minute, or 12 hours apart on the same day,
		// get the same name, and the new FileOutputStream truncates the earlier file.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_hh_mm");
		File file = new File(BitmapUtils.createPortraitUrl(manager.getApplicationContext()) + fileName + format.format(new Date()) + ext);

		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			String[] args = { "logcat", "-s",
					"BLE_TAG UI_TAG NET_TAG DB_TAG AndroidRuntime dalvikvm System.out "};
			Process proc = Runtime.getRuntime().exec(args);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(proc.getInputStream()));
			String line;
			// readLine blocks while logcat keeps running, so the thread normally stays in this
			// loop. Each line is written with a CRLF ending.
			while ((line = reader.readLine()) != null) {
				fos.write((line + "\r\n").getBytes());
			}
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
