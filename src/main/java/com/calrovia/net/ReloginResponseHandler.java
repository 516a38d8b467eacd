/*
 * Handles the reply to a re-login request made for an AuthJsonHttpResponseHandler.
 */
package com.calrovia.net;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class ReloginResponseHandler extends JsonHttpResponseHandler {
	final AuthJsonHttpResponseHandler authHandler;

	ReloginResponseHandler(AuthJsonHttpResponseHandler handler) {
		this.authHandler = handler;
	}

	@Override
	public void onFailure(Throwable error, JSONObject content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		int responseCode = response.optInt("responseCode");
		// The new sessionId and accessToken are stored in NetManager's static fields before
		// onRelogined runs, so anything it triggers sees the fresh values. Any other code,
		// including 0 when responseCode is missing, becomes an onFailure with a message such as
		// "Relogin failed with response code 401".
		if (responseCode == 200) {
			NetManager.sessionId = response.optString("sessionId");
			NetManager.accessToken = response.optString("accessToken");
			authHandler.onRelogined();
		} else {
			responseCode = response.optInt("responseCode");
			authHandler.onFailure(new Exception("Relogin failed with response code " + responseCode), response);
		}
	}
}
