/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The fields the app sets: c steps, e heart rate (bpm), l_2 weight.
 */
package com.google.android.gms.fitness.data;

public final class Field {
	public static final Field c = new Field();
	public static final Field e = new Field();
	public static final Field l_2 = new Field();

	private Field() {
	}
}
