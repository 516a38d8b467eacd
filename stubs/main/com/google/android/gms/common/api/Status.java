/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The outcome of a call: a status code, 0 or less meaning success.
 */
package com.google.android.gms.common.api;

public final class Status {
	private final int code;

	public Status(int code) {
		this.code = code;
	}

	/** Whether the call succeeded. */
	public boolean isSuccess() {
		return code <= 0;
	}
}
