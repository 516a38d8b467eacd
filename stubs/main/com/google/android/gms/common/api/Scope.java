/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. An access scope a client asks for.
 */
package com.google.android.gms.common.api;

public final class Scope {
	/**
	 * The URI is not kept here.
	 */
	public Scope(String uri) {
	}
}
