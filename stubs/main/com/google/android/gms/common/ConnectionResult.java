/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. Why a connection failed; nothing here can resolve a failure.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	/** Whether a resolution can be started: none exists here. */
	public boolean hasResolution() {
		return false;
	}

	/** The error code. */
	public int getErrorCode() {
		return errorCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		// Throws for every error code, while Play services starts the resolution when one exists.
		throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
