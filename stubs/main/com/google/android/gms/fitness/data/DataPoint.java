/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. One reading over a time interval, with a value per field.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
	DataPoint() {
	}

	/** Sets the time interval. */
	public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
		return this;
	}

	/** The value of a field, to set. */
	public Value getValue(Field field) {
		// Returns a fresh Value on each call, so nothing set on it is kept.
		return new Value();
	}
}
