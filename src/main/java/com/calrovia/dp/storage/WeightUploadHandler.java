/*
 * Handles the reply to a weight upload by HTTP status. A transport failure or status 500 puts the
 * ServerThread's current entry back on the queue and logs an upload failure, while other statuses
 * log success. transactionStat is reset to 0 on each path, and neither callback invokes the
 * superclass.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.LSLog;

class WeightUploadHandler extends CodeMessageHttpResponseHandler {
		final ServerThread serverThread;

		WeightUploadHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
			LSLog.e(3, "ServerThread:上传体重失败");
		}

		@Override
		public void onSuccess(int statusCode, String responseContent) {
			if (statusCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
				LSLog.e(3, "ServerThread:上传体重失败");
			} else {
				serverThread.transactionStat = 0;
				LSLog.e(3, "ServerThread:上传体重成功");
			}
		}
	}
