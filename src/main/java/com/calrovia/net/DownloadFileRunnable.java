/*
 * Runnable wrapper that builds a DownloadFileTask from url, savePath and callback and calls its
 * DownAndEctract on the running thread. Any exception thrown ends the run without further action.
 */
package com.calrovia.net;

class DownloadFileRunnable implements Runnable {
	private final String url;
	private final String savePath;
	private final DownloadFileCallback callback;

	DownloadFileRunnable(String url, String savePath, DownloadFileCallback callback) {
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			DownloadFileTask task = new DownloadFileTask(url, savePath, callback);
			task.DownAndEctract();
		} catch (Exception e) {
		}
	}
}
