/*
 * Stand-in for AChartEngine's XY dataset (org.achartengine, not served by any registry here):
 * the series of one chart, in the order they were added.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	/** Read by the chart classes. */
	public final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}
}
