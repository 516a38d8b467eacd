/*
 * Stand-in for AChartEngine's series selection (org.achartengine, not served by any registry
 * here): what the chart's hit test found.
 */
package org.achartengine.model;

public class SeriesSelection {
	private final int seriesIndex;
	private final double x;
	private final double y;

	/**
	 * No point index, unlike AChartEngine's SeriesSelection.
	 */
	public SeriesSelection(int seriesIndex, double x, double y) {
		this.seriesIndex = seriesIndex;
		this.x = x;
		this.y = y;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public double getXValue() {
		return x;
	}

	public double getValue() {
		return y;
	}
}
