/*
 * Stand-in for AChartEngine's XY series (org.achartengine, not served by any registry here):
 * points kept in the order they were added, so removing the last index takes back the last point
 * added; the index lookup by x is a binary search (callers add x in ascending order). Methods are
 * synchronized because the app refills series on worker threads while the view draws them.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XYSeries {
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	/** @param title the series' name; the plain chart draws no legend. */
	public XYSeries(String title) {
	}

	/**
	 * Appends in call order and keeps repeated x values, unlike AChartEngine's series, which holds
	 * its points sorted by x.
	 */
	public synchronized void add(double x, double y) {
		xs.add(x);
		ys.add(y);
	}

	public synchronized void remove(int index) {
		xs.remove(index);
		ys.remove(index);
	}

	/** Index of the point with this x, or -(insertion point) - 1 as a binary search gives. */
	public synchronized int getIndexForKey(double x) {
		return Collections.binarySearch(xs, x);
	}

	public synchronized double getX(int index) {
		return xs.get(index);
	}

	public synchronized double getY(int index) {
		return ys.get(index);
	}

	public synchronized void clear() {
		xs.clear();
		ys.clear();
	}

	public synchronized int getItemCount() {
		return xs.size();
	}

	public synchronized double getMinX() {
		return xs.isEmpty() ? Double.MAX_VALUE : Collections.min(xs);
	}

	public synchronized double getMinY() {
		return ys.isEmpty() ? Double.MAX_VALUE : Collections.min(ys);
	}

	public synchronized double getMaxX() {
		return xs.isEmpty() ? -Double.MAX_VALUE : Collections.max(xs);
	}

	public synchronized double getMaxY() {
		return ys.isEmpty() ? -Double.MAX_VALUE : Collections.max(ys);
	}
}
