/*
 * Stand-in for AChartEngine's point style (org.achartengine, not served by any registry here):
 * the marker a line chart draws at each point.
 */
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * AChartEngine also has X, TRIANGLE, SQUARE and DIAMOND.
	 */
	CIRCLE, POINT
}
