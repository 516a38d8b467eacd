/*
 * JSON-body variant of the sync result handler: it decides on the body's responseCode, not the
 * HTTP status. A code of 500 puts the entry back on the queue and sends synchroResult(2), while
 * other codes send synchroResult(1). Unlike the string variant, a transport failure requeues
 * without notifying the tip callback.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class SynchroResultJsonHandler extends JsonHttpResponseHandler {
		final ServerThread serverThread;

		SynchroResultJsonHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
			return;
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			super.onSuccess(statusCode, response);
			// optInt gives 0 for a missing key, so such a body is reported as synchroResult(1).
			int responseCode = response.optInt("responseCode");
			if (responseCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				if (serverThread.localDataManager.myNewTips != null) {
					serverThread.localDataManager.myNewTips.synchroResult(2);
				}
				serverThread.transactionStat = 0;
			} else {
				if (serverThread.localDataManager.myNewTips != null) {
					serverThread.localDataManager.myNewTips.synchroResult(1);
				}
				serverThread.transactionStat = 0;
			}
		}
	}
