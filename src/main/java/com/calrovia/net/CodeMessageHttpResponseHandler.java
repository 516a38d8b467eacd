/*
 * Turns a JSON reply into a code and message. For HTTP 200, responseCode and responseMessage go to
 * the two-argument onSuccess, which subclasses override; any other status goes to onFailure.
 */
package com.calrovia.net;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class CodeMessageHttpResponseHandler extends JsonHttpResponseHandler {

	protected Object mObject;

	public CodeMessageHttpResponseHandler() {
	};

	public CodeMessageHttpResponseHandler(Object mObject) {
		this.mObject = mObject;
	}

	@Override
	public void onSuccess(int statusCode, String message) {

	}

	@Override
	public void onSuccess(int statusCode, JSONObject respMsg) {
		if (statusCode == 200)
			onSuccess(respMsg.optInt("responseCode"), respMsg.optString("responseMessage"));
		else
			onFailure(new Throwable(), "HTTP STATUS ERROR");
	}

}
