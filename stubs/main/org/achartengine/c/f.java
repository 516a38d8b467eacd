/*
 * Stand-in for the chart library's renderer of one series (org.achartengine, not served by any
 * registry here; obfuscated name c.f): colour, line width, point marker and stroke, read by the
 * chart classes when they draw.
 */
package org.achartengine.c;

import android.graphics.Color;

public class f {
	public int color = Color.BLUE;
	public float lineWidth = 1;
	public boolean fillPoints;
	/** Marker drawn at each point of a line; null draws none. */
	public org.achartengine.a.g pointStyle;
	/** null draws a solid line. */
	public a stroke;

	public void a(int color) {
		this.color = color;
	}

	public void a(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void a(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void a(org.achartengine.a.g pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void a(a stroke) {
		this.stroke = stroke;
	}
}
