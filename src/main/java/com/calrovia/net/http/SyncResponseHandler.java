/*
 * Bridges asynchronous-style callbacks into a SyncHttpClient: messages are handled directly on the
 * calling thread, the status code is saved, and the body or the failure text becomes the client's
 * shared result.
 */
package com.calrovia.net.http;

import android.os.Message;

import org.apache.http.HttpResponse;

@SuppressWarnings("deprecation")
class SyncResponseHandler extends AsyncHttpResponseHandler {

	final SyncHttpClient syncClient;

	SyncResponseHandler(SyncHttpClient client) {
		this.syncClient = client;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The client's onRequestFailed maps the failure to the value that callers read from
		// result.
		syncClient.result = syncClient.onRequestFailed(error, content);
	}

	@Override
	public void onSuccess(String responseBody) {
		syncClient.result = responseBody;
	}

	@Override
	protected void sendMessage(Message msg) {
		handleMessage(msg);
	}

	@Override
	void sendResponseMessage(HttpResponse response) {

		syncClient.responseCode = response.getStatusLine().getStatusCode();
		super.sendResponseMessage(response);
	}
}
