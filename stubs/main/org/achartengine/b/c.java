/*
 * Stand-in for the chart library's XY dataset (org.achartengine, not served by any registry
 * here; obfuscated name b.c): the series of one chart, in the order they were added.
 */
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c {
	/** Read by the chart classes. */
	public final List<d> series = new ArrayList<d>();

	public void a(d s) {
		series.add(s);
	}

	/** Number of series. */
	public int a() {
		return series.size();
	}
}
