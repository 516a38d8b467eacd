/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. This is an API a client is built for (Fitness.HISTORY_API).
 */
package com.google.android.gms.common.api;

/**
 * Empty here, while the Play services Api is generic.
 */
public final class Api {
	public Api() {
	}
}
