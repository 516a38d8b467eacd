/*
 * Stand-in for AChartEngine's line stroke (org.achartengine, not served by any registry here).
 * The app uses one stroke, DASHED: a dashed line.
 */
package org.achartengine.renderer;

public class BasicStroke {
	public static final BasicStroke DASHED = new BasicStroke(new float[] { 10, 10 });

	/** Dash and gap lengths in pixels, read by the line chart. */
	public final float[] intervals;

	private BasicStroke(float[] intervals) {
		this.intervals = intervals;
	}
}
