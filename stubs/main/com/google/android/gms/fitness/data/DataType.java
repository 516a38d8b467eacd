/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The kinds of data the app writes: step counts, heart rate and weight.
 */
package com.google.android.gms.fitness.data;

public final class DataType {
	/**
	 * Bare markers, without the names and fields the Play services types carry.
	 */
	public static final DataType TYPE_STEP_COUNT_DELTA = new DataType();
	public static final DataType TYPE_HEART_RATE_BPM = new DataType();
	public static final DataType TYPE_WEIGHT = new DataType();

	private DataType() {
	}
}
