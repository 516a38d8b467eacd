/*
 * Runnable posted by HttpGetBinaryTask so that the handler receives the collected bytes and the
 * response code on NetManager.HANDLER's thread instead of the network thread. run copies the
 * stream's contents with toByteArray at that moment.
 */
package com.calrovia.net;

import com.calrovia.net.http.BinaryHttpResponseHandler;

import java.io.ByteArrayOutputStream;

class HttpGetBinaryResponseTask implements Runnable {
	final HttpGetBinaryTask task;
	private final BinaryHttpResponseHandler handler;
	private final int responseCode;
	private final ByteArrayOutputStream stream;

	HttpGetBinaryResponseTask(HttpGetBinaryTask task, BinaryHttpResponseHandler handler, int responseCode, ByteArrayOutputStream stream) {
		this.task = task;
		this.handler = handler;
		this.responseCode = responseCode;
		this.stream = stream;
	}

	@Override
	public void run() {
		handler.onSuccess(responseCode, stream.toByteArray());
	}
}
