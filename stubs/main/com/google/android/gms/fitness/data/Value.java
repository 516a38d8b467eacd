/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The value of one field of a data point.
 */
package com.google.android.gms.fitness.data;

public final class Value {
	/**
	 * Stores nothing, unlike Google Fit's Value.
	 */
	public void setInt(int value) {
	}

	public void setFloat(float value) {
	}
}
