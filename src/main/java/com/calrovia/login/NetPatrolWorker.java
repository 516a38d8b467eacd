/*
 * Watchdog loop that wakes every 10 seconds and acts on the manager's login state. Offline, it
 * retries an online login with the stored credentials. Online, it either reconnects a closed or
 * failed WebSocket or sends a heartbeat. It works directly on the manager's fields and stops when
 * interrupted during its sleep.
 */
package com.calrovia.login;

import com.calrovia.tools.LSLog;

/***
 * 线程工作者:巡检线程
 *
 */
class NetPatrolWorker implements Runnable {
	final AccountLoginManager manager;

	NetPatrolWorker(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		LSLog.e(2, "进入NetPatrolWorker巡检");
		int sendPatorlCount = 0;
		// The condition tests the thread held in manager.socketPatrolWorket, the most recently
		// started patrol thread, rather than this worker's own thread.
		while (!manager.socketPatrolWorket.isInterrupted()) {
			manager.flag = true;
			try {
				Thread.sleep(10 * 1000);
				sendPatorlCount++;
				LSLog.i(2, ",ts的次数" + sendPatorlCount);
				LSLog.d(2, "登录状态：" + manager.loginStateSign);
				if (manager.loginStateSign != 0) {
					if (manager.loginStateSign == 2) {
						// 离线状态下有网络且已巡检12次时,转为在线登录
						if (manager.isNetWorkConnected() && sendPatorlCount >= 12) {
							LSLog.i(2, "有网络,执行由离线跳到在线登录");
							manager.loginConnection(manager.loginName, manager.loginPwd, manager.serverLoginType, manager.loginClientId);
							sendPatorlCount = 0;
						}
					}
					if (manager.loginStateSign == 1) {
						if (manager.isNetWorkConnected()) {
							LSLog.d(2, manager.connectTime+ "");
							if (manager.webSocketClientApp != null) {
								// A client that is closed (0) or failed (2) is replaced, unless
								// connectTime is 1 because an attempt is already under way.
								if (manager.webSocketClientApp.getSocketState() == 0 || manager.webSocketClientApp.getSocketState() == 2) {
									if (manager.connectTime != 1) {
										LSLog.v(2, "检查WebSocket是否正常连接--重连");
										if (manager.webSocketClientApp != null) {
											manager.webSocketClientApp = null;
											manager.connectToWebSocket(manager.responseSessionId);
										} else {
											manager.connectToWebSocket(manager.responseSessionId);
										}
										sendPatorlCount = 0;
									}
								}
								else if (manager.webSocketClientApp.getSocketState() == 1) { //正常状态,每50s发送心跳
									// Counts 5, 10, 15 and so on match. A reconnect or re-login
									// resets the count, which restarts this cycle.
									if (sendPatorlCount % 5 == 0) {
										LSLog.i(2, "WebSocket每50秒发送心跳消息");
										manager.requestMsg.setAction("nop");
										manager.webSocketClientApp.send(manager.msg.toJsonObject(manager.requestMsg).toString());
									}
								}
							}
						}
					}
				}
			} catch (InterruptedException e) {
				LSLog.d(2, "------巡检线程退出----------");
				e.printStackTrace();
				break;
			}
		}
	}
}
