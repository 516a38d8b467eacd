/*
 * Receives the signup reply and reports it as a signup broadcast: 0 for success and 1 for failure,
 * the reverse of the login values. On success it puts the manager in online mode with the returned
 * session id and access token, much like a login.
 */
package com.calrovia.login;

import com.calrovia.net.NetManager;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册响应
 *
 */
class SignupResponseHandler extends JsonHttpResponseHandler {
	final AccountLoginManager manager;

	SignupResponseHandler(AccountLoginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		manager.sendSigupStateMsg(1);
		LSLog.i(2, "---進入注冊  失敗---" + arg1);
	}

	@Override
	public void onSuccess(int arg0, JSONObject arg1) {
		try {
			if (arg1.getInt("responseCode") == 200) {
				manager.startPatrolThread();
				manager.loginStateSign = 1;
				manager.sendSigupStateMsg(0);
				manager.responseSessionId = arg1.optString("sessionId");
				NetManager.sessionId = manager.responseSessionId;
				NetManager.accessToken = arg1.optString("accessToken");
				// Unlike the login handler, this one does not clear webSocketClientApp first. A
				// client already in that field is kept, and no new connection is built.
				manager.connectToWebSocket(manager.responseSessionId);
				LSLog.d(2, "------注冊成功------");
				if (!manager.flag) {
					manager.startPatrolThread();
				}
			}
			else {
				LSLog.d(2, "----注冊失敗----" + arg1.toString());
				manager.sendSigupStateMsg(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			manager.sendSigupStateMsg(1);
		}
	}
}
