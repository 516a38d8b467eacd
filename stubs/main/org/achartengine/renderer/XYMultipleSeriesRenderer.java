/*
 * Stand-in for AChartEngine's renderer of a whole XY chart (org.achartengine, not served by any
 * registry here): the series renderers in dataset order, the visible range, pan and zoom
 * settings, labels, sizes and colours. The chart classes and GraphicalView read its fields; the
 * methods are those the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	/** Visible x min, x max, y min, y max; NaN takes the bound from the data. */
	public double[] range = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
	/** x min, x max, y min, y max that panning or zooming may reach; null or min >= max: no limit. */
	public double[] panLimits, zoomLimits;
	/**
	 * pan and zoom: the general switches (one-argument setPanEnabled and setZoomEnabled); panX to
	 * zoomY: each axis.
	 */
	public boolean pan = true, zoom = true, panX = true, panY = true, zoomX = true, zoomY = true;
	/** How many evenly spaced numeric labels each axis gets. */
	public int xLabels, yLabels = 5;
	/** Text labels at x values; synchronized on this renderer (the app refills them on worker threads). */
	public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	public float labelsTextSize = 10, pointSize = 3, barWidth;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.LEFT;
	public int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY, gridColor, axesColor = Color.LTGRAY;
	public int backgroundColor, marginsColor;
	/** Top, left, bottom, right, in pixels. */
	public int[] margins = { 0, 0, 0, 0 };

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public void setPanEnabled(boolean pan) {
		this.pan = pan;
	}

	public void setPanEnabled(boolean panX, boolean panY) {
		this.panX = panX;
		this.panY = panY;
	}

	public void setZoomEnabled(boolean zoom) {
		this.zoom = zoom;
	}

	public void setZoomEnabled(boolean zoomX, boolean zoomY) {
		this.zoomX = zoomX;
		this.zoomY = zoomY;
	}

	// These seven switch display options (legend, axes and the like) that the plain drawing does
	// not tell apart; they are accepted and have no effect.
	public void setClickEnabled(boolean on) {
	}

	public void setApplyBackgroundColor(boolean on) {
	}

	public void setShowLegend(boolean on) {
	}

	public void setZoomButtonsVisible(boolean on) {
	}

	public void setShowAxes(boolean on) {
	}

	public void setShowGrid(boolean on) {
	}

	public void setExternalZoomEnabled(boolean on) {
	}

	/**
	 * xLabels starts at 0 here, so without this call no numeric x labels are drawn; the library
	 * starts both label counts at 5.
	 */
	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setXAxisMin(double xMin) {
		range[0] = xMin;
	}

	public void setXAxisMax(double xMax) {
		range[1] = xMax;
	}

	public void setYAxisMin(double yMin) {
		range[2] = yMin;
	}

	public void setYAxisMax(double yMax) {
		range[3] = yMax;
	}

	public double getYAxisMax() {
		return range[3];
	}

	public void setPanLimits(double[] panLimits) {
		this.panLimits = panLimits;
	}

	public void setZoomLimits(double[] zoomLimits) {
		this.zoomLimits = zoomLimits;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setBarWidth(float barWidth) {
		this.barWidth = barWidth;
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public void setXLabelsAlign(Paint.Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	/** Alignment of the y labels of scale 0 (the only scale here). */
	public void setYLabelsAlign(Paint.Align yLabelsAlign, int scale) {
		this.yLabelsAlign = yLabelsAlign;
	}

	/** Side of the y axis; the plain drawing keeps it at the left. */
	public void setYAxisAlign(Paint.Align yAxisAlign, int scale) {
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** Colour of the y labels of scale 0 (the only scale here). */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	/**
	 * Margins start at zero here, where the library starts with non-zero margins.
	 */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public synchronized void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public synchronized void clearXTextLabels() {
		xTextLabels.clear();
	}

	/** Clears the y text labels; none are ever added here, so there is nothing to clear. */
	public void clearYTextLabels() {
	}
}
