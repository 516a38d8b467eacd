/*
 * The fields are package-private so that handlers in this package can write the outcome;
 * subclasses supply onRequestFailed.
 */
package com.calrovia.net.http;

/**
 * Keeps the outcome of a request answered through SyncResponseHandler: the status code and the
 * body, or on failure what onRequestFailed makes of it.
 */
public abstract class SyncHttpClient {
	int responseCode;
	String result;

	public abstract String onRequestFailed(Throwable error, String content);
}
