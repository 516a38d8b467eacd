/*
 * Stand-in for AChartEngine's point (org.achartengine, not served by any registry here): a
 * touched position in the chart view's pixels, handed to the chart's hit test.
 */
package org.achartengine.model;

public class Point {
	public final float x;
	public final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
