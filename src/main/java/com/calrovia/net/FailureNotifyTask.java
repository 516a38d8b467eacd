/*
 * Runnable that carries a handler, an exception and a message so that onFailure(exception,
 * message) runs on whichever thread later executes it, such as one a Handler posts to.
 */
package com.calrovia.net;

import com.calrovia.net.http.AsyncHttpResponseHandler;

class FailureNotifyTask implements Runnable {
	private final AsyncHttpResponseHandler handler;
	private final Exception exception;
	private final String message;

	FailureNotifyTask(AsyncHttpResponseHandler handler, Exception exception, String message) {
		this.handler = handler;
		this.exception = exception;
		this.message = message;
	}

	@Override
	public void run() {
		this.handler.onFailure(exception, message);
	}
}
