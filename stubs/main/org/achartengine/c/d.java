/*
 * Stand-in for the chart library's renderer of a whole XY chart (org.achartengine, not served by
 * any registry here; obfuscated name c.d): the series renderers in dataset order, the visible
 * range, pan and zoom settings, labels, sizes and colours. The chart classes and GraphicalView
 * read its fields; the methods are those the app calls, under the names it calls.
 */
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class d {
	public final List<f> renderers = new ArrayList<f>();
	/** Visible x min, x max, y min, y max; NaN takes the bound from the data. */
	public double[] range = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
	/** x min, x max, y min, y max that panning or zooming may reach; null or min >= max: no limit. */
	public double[] panLimits, zoomLimits;
	/** pan and zoom: the general switches (one-argument a and b); panX to zoomY: each axis. */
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

	public void a(f renderer) {
		renderers.add(renderer);
	}

	/** Number of series renderers. */
	public int c() {
		return renderers.size();
	}

	public void a(boolean pan) {
		this.pan = pan;
	}

	public void a(boolean panX, boolean panY) {
		this.panX = panX;
		this.panY = panY;
	}

	public void b(boolean zoom) {
		this.zoom = zoom;
	}

	public void b(boolean zoomX, boolean zoomY) {
		this.zoomX = zoomX;
		this.zoomY = zoomY;
	}

	// c, f, g, h, i, j and k(boolean) switch display options (legend, axes and the like) that the
	// plain drawing does not tell apart; they are accepted and have no effect.
	public void c(boolean on) {
	}

	public void f(boolean on) {
	}

	public void g(boolean on) {
	}

	public void h(boolean on) {
	}

	public void i(boolean on) {
	}

	public void j(boolean on) {
	}

	public void k(boolean on) {
	}

	public void p(int count) {
		xLabels = count;
	}

	public void s(int count) {
		yLabels = count;
	}

	public void a(double xMin) {
		range[0] = xMin;
	}

	public void b(double xMax) {
		range[1] = xMax;
	}

	public void c(double yMin) {
		range[2] = yMin;
	}

	public void d(double yMax) {
		range[3] = yMax;
	}

	/** y max. */
	public double K() {
		return range[3];
	}

	public void a(double[] panLimits) {
		this.panLimits = panLimits;
	}

	public void b(double[] zoomLimits) {
		this.zoomLimits = zoomLimits;
	}

	public void a(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void c(float barWidth) {
		this.barWidth = barWidth;
	}

	public void d(float pointSize) {
		this.pointSize = pointSize;
	}

	public void a(Paint.Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	/** Alignment of the y labels of scale 0 (the only scale here). */
	public void a(Paint.Align yLabelsAlign, int scale) {
		this.yLabelsAlign = yLabelsAlign;
	}

	/** Side of the y axis; the plain drawing keeps it at the left. */
	public void b(Paint.Align yAxisAlign, int scale) {
	}

	public void y(int color) {
		xLabelsColor = color;
	}

	/** Colour of the y labels of scale 0 (the only scale here). */
	public void a(int scale, int color) {
		yLabelsColor = color;
	}

	public void u(int color) {
		gridColor = color;
	}

	public void c(int color) {
		axesColor = color;
	}

	public void b(int color) {
		backgroundColor = color;
	}

	public void t(int color) {
		marginsColor = color;
	}

	public void a(int[] margins) {
		this.margins = margins;
	}

	public synchronized void a(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** Clears the x text labels. */
	public synchronized void N() {
		xTextLabels.clear();
	}

	/** Clears the y text labels; none are ever added here, so there is nothing to clear. */
	public void O() {
	}
}
