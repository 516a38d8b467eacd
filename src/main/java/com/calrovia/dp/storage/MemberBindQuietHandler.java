/*
 * Does the same requeue and reset as MemberBindHandler but logs nothing on the success path and
 * skips the superclass onSuccess. A transport failure (still logged) or a responseCode of 500 puts
 * the current entry back with 0. transactionStat is reset either way.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.tools.LSLog;

import org.json.JSONObject;

class MemberBindQuietHandler extends JsonHttpResponseHandler {
		final ServerThread serverThread;

		MemberBindQuietHandler(ServerThread thread) {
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
			// optInt gives 0 for a missing responseCode, so such a body takes the success branch.
			int responseCode = response.optInt("responseCode");
			if (responseCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
			} else {
				serverThread.transactionStat = 0;
			}
		}
	}
