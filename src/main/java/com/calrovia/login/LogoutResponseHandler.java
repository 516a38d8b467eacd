/*
 * Handles the server's logout reply and broadcasts logout status 1 only for code 200. Other codes
 * send nothing, and logout has already reset the manager's local state.
 */
package com.calrovia.login;

import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.LSLog;

/**
 * 退出登录处理
 *
 */
class LogoutResponseHandler extends CodeMessageHttpResponseHandler {
	final AccountLoginManager manager;

	LogoutResponseHandler(AccountLoginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		if (arg0 == 200) {
			manager.sendLogoutBroadcastMsg(1);
			LSLog.i(2, "退出登陆成功");
		}
	}
}
