/*
 * Turns app-wide broadcasts from the background server into changes on a shared BasisLocalData and
 * calls to its signup and login callbacks. Each action is the package name plus a fixed suffix, so
 * only this app's own broadcasts match. A data change queues a sync request and wakes the server
 * thread. A successful signup stores the account's data locally and starts the sync thread and
 * BLE. Login results either finish an online login, fall back to offline login, or stop the sync
 * thread on logout. Logout results only toggle the handler's working flag.
 */
package com.calrovia.dp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;

import java.util.List;

/**
 * Holds no state of its own: every decision reads or writes fields of the BasisLocalData it was
 * built with.
 */
class ServerStatusReceiver extends BroadcastReceiver {

	final BasisLocalData localData;

	ServerStatusReceiver(BasisLocalData localData) {
		this.localData = localData;
	}

	// 注册，后台服务广播接收处理
	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getPackageName();
		if (intent.getAction().equals(
				packageName + ".server.datachange")) {
			LSLog.e(3, "BasisLocalData : com.calrovia.server.datachange广播");
			// With no logged-in account there is nothing to sync, so the broadcast is only logged.
			if (localData.accountId != null) {
				Account account = localData.getAccount();
				if (account != null) {
					AsynParameter p = new AsynParameter();
					// Key 2 with the account's ts asks the sync thread for changes since that
					// timestamp. The interrupt wakes the thread so it handles the queued request
					// now instead of after its wait.
					p.key = 2;
					p.ts = account.ts;
					localData.queue.enqueue(p);
					localData.serverThread.interrupt();
				}
			} else {
				LSLog.e(3, "BasisLocalData : accountId 是 空");
			}
		} else if (intent.getAction().equals(
				packageName + ".server.signupStatus")) {
			// A missing extra reads as -1, so it fails the same way as status 1 or any other
			// non-zero value.
			int signupStatus = intent.getIntExtra("signupStatus", -1);
			if (signupStatus == 0) {
				Account account = localData.localDateHandler.account;
				List list_member = localData.localDateHandler.records;
				List list_dd = localData.localDateHandler.optionalRecords;
				// Signup only counts as complete when the handler already holds the account and at
				// least one member record; otherwise onFail is called.
				if (account != null && list_member != null
						&& list_member.size() != 0) {
					try {
						// The database name must be set to the username before the adds, add and
						// replaces, so the rows land in that account's database.
						DataFactory.getInstance(localData.myContext).setDbname(
								account.username);
						if (list_dd != null && list_dd.size() != 0) {
							DataFactory.getInstance(localData.myContext).adds(
									list_dd);
						}
						DataFactory.getInstance(localData.myContext).add(
								account);
						DataFactory.getInstance(localData.myContext).replaces(
								list_member);
						localData.accountId = account.id;
						localData.loginState = 0;
						localData.serverThread = null;
						localData.serverThread = new ServerThread();
						localData.serverThread.start();
						localData.startBLEService();
					} catch (Exception e) {
						e.printStackTrace();
						localData.signupCallBack.onFail();
						return;
					}
					localData.signupCallBack.onSuccess();
				} else {
					localData.signupCallBack.onFail();
				}
			} else if (signupStatus == 1) {
				localData.signupCallBack.onFail();
			} else {
				localData.signupCallBack.onFail();
			}
		} else if (intent.getAction().equals(
				packageName + ".server.loginStatus")) {
			int loginStatus = intent.getIntExtra("loginStatus", -1);
			String username = localData.localDateHandler.userName;
			String password = localData.localDateHandler.password;
			if (loginStatus == 1) {
				// Login state 1 means an offline login is active. An online success then only
				// clears it, with no callback.
				if (localData.loginState == 1) {
					localData.loginState = 0;
				} else {
					// 判断帐号是否存在：
					int state = 1;
					if (localData.isExistDb(username)) {
						if (localData.isAccountExist(username, password)) {
							state = 0;
						} else {
							state = 1;
						}
					} else {
						state = 1;
					}
					localData.loginState = 0;
					localData.localProcess(username, password);
					// After localProcess, the account for the current accountId gets the password
					// just used. A failed save is only printed and does not stop the login.
					Account account = localData.getAccount(localData.accountId);
					if (account != null) {
						account.password = password;
						try {
							DataFactory.getInstance(localData.myContext)
									.replace(account);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					localData.setBLEService();
					localData.myLoginCallBack.backResult(1, 1, state);
				}
			} else if (loginStatus == 2) {
				// A repeated logout result while already logged out (state 2) only reports (2, 0,
				// 0).
				if (localData.loginState == 2) {
					localData.myLoginCallBack.backResult(2, 0, 0);
				} else {
					// 登录状态改为退出登录
					localData.loginState = 2;
					// 关闭蓝牙
					localData.closeBleModular();
					// 停止同步线程
					localData.serverThread
							.stopProcess(new ServerStatusLogOutCallBack(this));
				}
			} else if (loginStatus == 0) {// 帐号登录失败,提示帐号错误
				// 离线模式(WorkMode 0、在线 1、离线)且帐号存在离线缓存时尝试离线登录
				if (localData.WorkMode == 1
						&& DataFactory.getInstance(context).existDB(username)) {
					// With WorkMode 1 and a cached database, an offline attempt runs only from
					// state 2; from any other state no callback is made. Success sets state 1 and
					// reports (1, 0, 0); failure reports (2, 0, 0) and returns before BLE or the
					// offline flag is set.
					if (localData.loginState == 2) {
						// 在线登录失败 尝试离线登录
						boolean offline_state = localData.offlineLogin(
								username, password);
						if (offline_state) {
							localData.loginState = 1;
							localData.localProcess(username, password);
						} else {
							localData.myLoginCallBack.backResult(2, 0, 0);
							return;
						}
						localData.setBLEService();
						localData.myLoginCallBack.backResult(1, 0, 0);
						localData.myAccountLoginManagerService
								.setOffLineState();
					}
				} else {
					// Without a cached database, or in another work mode, the failure is reported
					// as (3, 0, 0).
					localData.myLoginCallBack.backResult(3, 0, 0);
				}
			}

		} else if (intent.getAction().equals(
				packageName + ".server.logoutStatus")) {
			int logoutStatus = intent.getIntExtra("logoutStatus", -1);
			// Any logout status other than 0 or 1 leaves the working flag unchanged.
			if (logoutStatus == 1) {
				localData.localDateHandler.working = true;
			} else if (logoutStatus == 0) {
				localData.localDateHandler.working = false;
			}
		}
	}

}
