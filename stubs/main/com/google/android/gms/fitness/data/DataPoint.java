/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. One reading over a time interval, with a value per field.
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
	private long startMillis, endMillis;
	private final Map<Field, Value> values = new HashMap<Field, Value>();

	DataPoint() {
	}

	/** Sets the time interval. */
	public DataPoint a(long start, long end, TimeUnit unit) {
		startMillis = unit.toMillis(start);
		endMillis = unit.toMillis(end);
		return this;
	}

	/** The value of a field, made on first use. */
	public Value a(Field field) {
		Value value = values.get(field);
		if (value == null) {
			value = new Value();
			values.put(field, value);
		}
		return value;
	}
}
