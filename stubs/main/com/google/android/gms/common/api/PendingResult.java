/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The result of a call, awaited with a timeout.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResult {
	private final Status status;

	public PendingResult(Status status) {
		this.status = status;
	}

	/** Awaits the result; it is known at once here. */
	public Status await(long time, TimeUnit unit) {
		// Ignores the timeout and never blocks, unlike Play services.
		return status;
	}
}
