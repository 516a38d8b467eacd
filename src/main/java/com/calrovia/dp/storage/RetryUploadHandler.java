/*
 * Judges a plain-text upload reply by HTTP status. A transport failure or status 500 puts the
 * ServerThread's current entry back on the queue with 0, while other statuses leave the queue
 * alone. transactionStat returns to 0 on each path, once the superclass callback has run.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class RetryUploadHandler extends CodeMessageHttpResponseHandler {
		final ServerThread serverThread;

		RetryUploadHandler(ServerThread thread) {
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
			if (statusCode  == 500 ) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				serverThread.transactionStat = 0;
			} else {
				serverThread.transactionStat = 0;
			}
		}
	}
