/*
 * Handles the reply to a failure report. A transport failure puts the current entry back on the
 * queue. Any reply that does arrive clears transactionStat without requeuing, whatever its
 * content.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class FailureReportHandler extends JsonHttpResponseHandler {
		final ServerThread serverThread;

		FailureReportHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
		}

		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// The null check comes before optInt. The failure array is read only for a 200 body
			// whose failure key is present and not null.
			if ((response != null) && (response.optInt("responseCode") == 200)
					&& (!response.isNull("failure"))) {
				response.optJSONArray("failure");
			}
			serverThread.transactionStat = 0;
		}
	}
