/*
 * Handles a plain-text reply by its HTTP status code. A transport failure or status 500 puts the
 * ServerThread's current entry back on the queue with 0, and any other status does not.
 * transactionStat is reset to 0 on every path, after the superclass callback.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class RetryResponseHandler extends CodeMessageHttpResponseHandler {
		final ServerThread serverThread;

		RetryResponseHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			serverThread.queue.enqueue(serverThread.entry, 0);
			serverThread.transactionStat = 0;
		}

		@Override
		public void onSuccess(int statusCode, String responseContent) {
			super.onSuccess(statusCode, responseContent);
			if (statusCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
			} else {
				serverThread.transactionStat = 0;
			}
		}
	}
