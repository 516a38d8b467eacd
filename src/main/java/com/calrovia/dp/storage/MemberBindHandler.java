/*
 * Handles the JSON reply to a member binding upload. A transport failure, or a body responseCode
 * of 500, logs the failure and puts the ServerThread's current entry back on the queue with 0. Any
 * other code logs success, and every path resets transactionStat to 0.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONObject;

class MemberBindHandler extends JsonHttpResponseHandler {
		final ServerThread serverThread;

		MemberBindHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			LSLog.e(3, "ServerThread:绑定成员绑定成员失败");
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// The superclass callback runs before the body is inspected. A body without
			// responseCode reads as 0 and is logged as success.
			super.onSuccess(statusCode, response);
			int responseCode = response.optInt("responseCode");
			if (responseCode == 500) {
				LSLog.e(3, "绑定成员上传失败");
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
			} else {
				LSLog.e(3, "绑定成员上传成功");
				serverThread.transactionStat = 0;
			}
		}
	}
