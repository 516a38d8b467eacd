/*
 * Before onSuccess is called, the body is parsed into a JSONObject. HTTP failures still go to the
 * base class's string onFailure.
 */
package com.calrovia.net.http;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A successful body is parsed as a JSON object; a body that is no JSON object is a failure.
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(int statusCode, JSONObject response) {
	}

	public void onFailure(Throwable error, JSONObject response) {
	}

	@Override
	protected void handleMessage(Message msg) {
		Object[] response = (Object[]) msg.obj;
		if (msg.what == SUCCESS_MESSAGE) {
			try {
				// A 200 whose body is a JSON array, for example [1,2], can't become a JSONObject.
				// It therefore goes to onFailure(Throwable, String) instead of any success
				// callback.
				onSuccess((Integer) response[0], new JSONObject((String) response[1]));
			} catch (JSONException e) {
				onFailure(e, (String) response[1]);
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
