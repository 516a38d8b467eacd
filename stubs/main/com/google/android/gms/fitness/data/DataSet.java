/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The data points of one data source.
 */
package com.google.android.gms.fitness.data;

public final class DataSet {
	private DataSet() {
	}

	public static DataSet create(DataSource source) {
		return new DataSet();
	}

	/** A new data point for this set (added with add(DataPoint)). */
	public DataPoint createDataPoint() {
		return new DataPoint();
	}

	/**
	 * Drops the point, while Play services stores it.
	 */
	public void add(DataPoint point) {
	}
}
