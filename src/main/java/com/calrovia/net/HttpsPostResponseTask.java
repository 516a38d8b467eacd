/*
 * Runnable posted by HttpsPostTask that turns the collected response text into a JSONObject and
 * passes it to the handler with status 200 on NetManager.HANDLER's thread. Unparseable text
 * becomes a "JSONException" failure via sendFailureMessage.
 */
package com.calrovia.net;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class HttpsPostResponseTask implements Runnable {
	final HttpsPostTask task;
	private final JsonHttpResponseHandler handler;
	private final StringBuffer buffer;

	HttpsPostResponseTask(HttpsPostTask task, JsonHttpResponseHandler handler, StringBuffer buffer) {
		this.task = task;
		this.handler = handler;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		try {
			handler.onSuccess(200, new JSONObject(buffer.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			NetManager.sendFailureMessage(handler, e, "JSONException");
		}
	}
}
