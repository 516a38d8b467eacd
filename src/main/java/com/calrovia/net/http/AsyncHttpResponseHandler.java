/*
 * Subclasses override the onSuccess and onFailure hooks. The empty defaults here mean that an
 * outcome no subclass handles is silently dropped.
 */
package com.calrovia.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Base of the response handlers. A response is turned into a message, and the message is handled
 * on the main thread: a status of 300 or more is a failure, anything else a success with the body.
 */
public class AsyncHttpResponseHandler {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;

	public void onSuccess(String content) {
	}

	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onFailure(Throwable error, String content) {
	}

	void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String body = "";
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				body = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (IOException e) {
			// A read error reports the IOException with null content.
			sendMessage(Message.obtain(null, FAILURE_MESSAGE, new Object[] { e, null }));
			return;
		}
		// The body is read before the status check, so a failure also carries the server's text.
		// For example, a 404 gives onFailure an HttpResponseException(404) plus the body, a 302
		// also counts as a failure, and a 204 without an entity succeeds with an empty body.
		if (status.getStatusCode() >= 300) {
			sendMessage(Message.obtain(null, FAILURE_MESSAGE, new Object[] {
					new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body }));
		} else {
			sendMessage(Message.obtain(null, SUCCESS_MESSAGE, new Object[] { status.getStatusCode(), body }));
		}
	}

	protected void sendMessage(final Message msg) {
		// Creates a new Handler on the main looper each time, so a caller needs no Looper of its
		// own.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handleMessage(msg);
			}
		});
	}

	protected void handleMessage(Message msg) {
		// obj is always a two-element array: {status, body} on success and {error, body} on
		// failure.
		Object[] response = (Object[]) msg.obj;
		if (msg.what == SUCCESS_MESSAGE) {
			onSuccess((Integer) response[0], (String) response[1]);
		} else {
			onFailure((Throwable) response[0], (String) response[1]);
		}
	}
}
