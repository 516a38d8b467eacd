/*
 * Runnable posted by HttpsGetTask that parses the buffered response text as a JSON object and
 * delivers it to the handler with status 200 on NetManager.HANDLER's thread. Text that is not a
 * JSON object is reported through sendFailureMessage as "JSONException".
 */
package com.calrovia.net;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class HttpsGetResponseTask implements Runnable {
	final HttpsGetTask task;
	private final JsonHttpResponseHandler handler;
	private final StringBuffer buffer;

	HttpsGetResponseTask(HttpsGetTask task, JsonHttpResponseHandler responseHandler, StringBuffer buffer) {
		this.task = task;
		this.handler = responseHandler;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		try {
			handler.onSuccess(200, new JSONObject(buffer.toString()));
		} catch (JSONException e) {
			NetManager.sendFailureMessage(handler, e, "JSONException");
			e.printStackTrace();
		}
	}
}
