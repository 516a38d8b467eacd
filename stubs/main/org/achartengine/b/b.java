/*
 * Stand-in for the chart library's series selection (org.achartengine, not served by any
 * registry here; obfuscated name b.b): what the chart's hit test found.
 */
package org.achartengine.b;

public class b {
	private final int seriesIndex;
	private final double x;
	private final double y;

	public b(int seriesIndex, double x, double y) {
		this.seriesIndex = seriesIndex;
		this.x = x;
		this.y = y;
	}

	/** Index of the series in the dataset. */
	public int a() {
		return seriesIndex;
	}

	/** x value of the point. */
	public double b() {
		return x;
	}

	/** y value of the point. */
	public double c() {
		return y;
	}
}
