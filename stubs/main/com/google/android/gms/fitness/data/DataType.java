/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The kinds of data the app writes: a step count, l heart rate, w weight.
 */
package com.google.android.gms.fitness.data;

public final class DataType {
	public static final DataType a = new DataType();
	public static final DataType l = new DataType();
	public static final DataType w = new DataType();

	private DataType() {
	}
}
