/*
 * Handles the reply to a request made for a ServerThread. A transport failure or error code 500
 * puts serverThread.entry back on serverThread.queue with 0, and every outcome resets
 * transactionStat to 0.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.LSLog;

class DeleteWeightResponseHandler extends CodeMessageHttpResponseHandler {

	final ServerThread serverThread;

	DeleteWeightResponseHandler(ServerThread serverThread) {
		this.serverThread = serverThread;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		LSLog.e(3, "ServerThread:删除体重失败");
		serverThread.queue.enqueue(serverThread.entry, 0);
		serverThread.transactionStat = 0;
	}

	@Override
	public void onSuccess(int errorCode, String message) {
		// Only code 500 is requeued; any other code just resets transactionStat.
		if (errorCode==500) {
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
		}else {
			serverThread.transactionStat = 0;
		}
	}
}
