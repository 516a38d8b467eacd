/*
 * Reports the outcome of a sync request by HTTP status. A transport failure or status 500 puts the
 * current entry back on the queue and, when a tip callback is set, sends synchroResult(2). Any
 * other status sends synchroResult(1). transactionStat is reset to 0 after the callback on every
 * path.
 */
package com.calrovia.dp.storage;

import com.calrovia.dp.TipCallBack;
import com.calrovia.net.CodeMessageHttpResponseHandler;

class SynchroResultHandler extends CodeMessageHttpResponseHandler{
		final ServerThread serverThread;

		SynchroResultHandler(ServerThread thread) {
			serverThread = thread;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			serverThread.queue.enqueue(serverThread.entry, 0);
			// myNewTips may be null, so it is read into a local and checked before use. The
			// requeue above happens regardless.
			TipCallBack tipCallBack = serverThread.localDataManager.myNewTips;
			if (tipCallBack != null) {
				tipCallBack.synchroResult(2);
			}
			serverThread.transactionStat = 0;
		}

		@Override
		public void onSuccess(int statusCode, String responseContent) {
			super.onSuccess(statusCode, responseContent);
			if (statusCode == 500) {
				serverThread.queue.enqueue(serverThread.entry, 0);
				TipCallBack tipCallBack = serverThread.localDataManager.myNewTips;
				if (tipCallBack != null) {
					tipCallBack.synchroResult(2);
				}
				serverThread.transactionStat = 0;
			} else {
				TipCallBack tipCallBack = serverThread.localDataManager.myNewTips;
				if (tipCallBack != null) {
					tipCallBack.synchroResult(1);
				}
				serverThread.transactionStat = 0;
			}
		}
	}
