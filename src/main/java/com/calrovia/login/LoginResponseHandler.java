/*
 * Receives the login reply and broadcasts the outcome: 1 for success, 2 when the server rejects
 * the login, and 0 for any other failure. On success it switches the manager to online mode. It
 * stores the session id and access token, opens the WebSocket and starts a patrol thread if none
 * is running.
 */
package com.calrovia.login;

import com.calrovia.net.NetManager;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONObject;

/**
 * 登录响应处理:登陆成功后,产生心跳
 *
 */
class LoginResponseHandler extends JsonHttpResponseHandler {
	final AccountLoginManager manager;

	LoginResponseHandler(AccountLoginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		LSLog.e(2, "登录失败:content" + arg1.toString());
		super.onFailure(arg0, arg1);
		manager.sendLoginStateMsg(0);
	}

	@Override
	public void onSuccess(int arg0, JSONObject arg1) {
		try {
			if (arg1.getInt("responseCode") == 200) {
				manager.sendLoginStateMsg(1);
				manager.loginStateSign = 1;
				LSLog.e(2, "登录成功");
				// connectToWebSocket only builds a client while this field is null. Without
				// clearing it, a client from an earlier session would be kept.
				manager.webSocketClientApp = null;
				manager.responseSessionId = arg1.optString("sessionId");
				NetManager.sessionId = manager.responseSessionId;
				NetManager.accessToken = arg1.optString("accessToken");
				manager.connectToWebSocket(manager.responseSessionId);

				// 开启socket登陆巡检线程
				if (!manager.flag) {
					manager.startPatrolThread();
				}
			}
			else if (arg1.getInt("responseCode") == 402) {
				// Codes 402 and 424 both give status 2. Any other non-200 code gives 0.
				LSLog.e(2, "登录失败账号或密码错误等:"	+ arg1.toString());
				manager.sendLoginStateMsg(2);
			}
			else if (arg1.getInt("responseCode") == 424) {
				LSLog.d(2, "登录失败:" + arg1.toString());
				manager.sendLoginStateMsg(2);
			}
			else {
				LSLog.d(2, "登录失败:" + arg1.toString());
				manager.sendLoginStateMsg(0);
			}
		} catch (Exception e) {
			// A reply without an integer responseCode ends up here and is reported as status 0.
			e.printStackTrace();
			manager.sendLoginStateMsg(0);
		}
	}
}
