/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The fields the app sets: steps, heart rate (bpm) and weight.
 */
package com.google.android.gms.fitness.data;

public final class Field {
	/**
	 * No name or format, unlike Google Fit's Field.
	 */
	public static final Field FIELD_STEPS = new Field();
	public static final Field FIELD_BPM = new Field();
	public static final Field FIELD_WEIGHT = new Field();

	private Field() {
	}
}
