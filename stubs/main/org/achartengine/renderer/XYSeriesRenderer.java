/*
 * Stand-in for AChartEngine's renderer of one series (org.achartengine, not served by any
 * registry here): colour, line width, point marker and stroke, read by the chart classes when
 * they draw.
 */
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Fields are public here with no getters, unlike AChartEngine, where they are private behind
 * getters.
 */
public class XYSeriesRenderer {
	public int color = Color.BLUE;
	public float lineWidth = 1;
	public boolean fillPoints;
	/** Marker drawn at each point of a line; null draws none. */
	public org.achartengine.chart.PointStyle pointStyle;
	/** null draws a solid line. */
	public BasicStroke stroke;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setPointStyle(org.achartengine.chart.PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}
}
