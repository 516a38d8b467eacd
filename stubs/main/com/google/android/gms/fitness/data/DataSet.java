/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The data points of one data source.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
	private final DataSource source;
	private final List<DataPoint> points = new ArrayList<DataPoint>();

	private DataSet(DataSource source) {
		this.source = source;
	}

	public static DataSet a(DataSource source) {
		return new DataSet(source);
	}

	/** A new data point for this set (added with a(DataPoint)). */
	public DataPoint a() {
		return new DataPoint();
	}

	public void a(DataPoint point) {
		points.add(point);
	}
}
