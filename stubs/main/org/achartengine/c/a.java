/*
 * Stand-in for the chart library's line stroke (org.achartengine, not served by any registry
 * here; obfuscated name c.a). The app uses one stroke, under the name c: a dashed line.
 */
package org.achartengine.c;

public class a {
	public static final a c = new a(new float[] { 10, 10 });

	/** Dash and gap lengths in pixels, read by the line chart. */
	public final float[] intervals;

	private a(float[] intervals) {
		this.intervals = intervals;
	}
}
