/*
 * Byte-array success callbacks. The status form forwards to the bare one, which does nothing
 * unless overridden.
 */
package com.calrovia.net.http;

/**
 * Receives the body of a response as bytes.
 */
public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(byte[] binaryData) {
	}

	public void onSuccess(int statusCode, byte[] binaryData) {
		onSuccess(binaryData);
	}
}
