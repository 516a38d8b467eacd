/*
 * Stand-in for the chart library's XY series (org.achartengine, not served by any registry here;
 * obfuscated name b.d): points kept in the order they were added, so removing the last index
 * takes back the last point added; the index lookup by x is a binary search (callers add x in
 * ascending order). Methods are synchronized because the app refills series on worker threads
 * while the view draws them.
 */
package org.achartengine.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d {
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	/** @param title the series' name; the plain chart draws no legend. */
	public d(String title) {
	}

	public synchronized void a(double x, double y) {
		xs.add(x);
		ys.add(y);
	}

	/** Removes the point at index. */
	public synchronized void a(int index) {
		xs.remove(index);
		ys.remove(index);
	}

	/** Index of the point with this x, or -(insertion point) - 1 as a binary search gives. */
	public synchronized int a(double x) {
		return Collections.binarySearch(xs, x);
	}

	public synchronized double b(int index) {
		return xs.get(index);
	}

	public synchronized double c(int index) {
		return ys.get(index);
	}

	/** Removes all points. */
	public synchronized void d() {
		xs.clear();
		ys.clear();
	}

	/** Number of points. */
	public synchronized int f() {
		return xs.size();
	}

	/** Smallest x. */
	public synchronized double g() {
		return xs.isEmpty() ? Double.MAX_VALUE : Collections.min(xs);
	}

	/** Smallest y. */
	public synchronized double h() {
		return ys.isEmpty() ? Double.MAX_VALUE : Collections.min(ys);
	}

	/** Largest x. */
	public synchronized double i() {
		return xs.isEmpty() ? -Double.MAX_VALUE : Collections.max(xs);
	}

	/** Largest y. */
	public synchronized double j() {
		return ys.isEmpty() ? -Double.MAX_VALUE : Collections.max(ys);
	}
}
