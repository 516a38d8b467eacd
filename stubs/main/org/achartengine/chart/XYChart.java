/*
 * Stand-in for AChartEngine's XY chart (org.achartengine, not served by any registry here), the
 * part its line and bar charts share: it keeps the dataset and renderer it is given, lays out the
 * plot area inside the view (the view less the renderer's margins and a strip for the x labels),
 * draws background, grid, labels and axis, then each series in dataset order, and converts
 * between real values and view pixels over that same area.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

public abstract class XYChart {
	public final org.achartengine.model.XYMultipleSeriesDataset dataset;
	public final org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	/** The view showing this chart, set by GraphicalView; its size gives the plot area. */
	public View view;

	XYChart(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Draws one series; the canvas is clipped to the plot area. */
	abstract void drawSeries(Canvas canvas, Paint paint, int index, RectF area, double[] range);

	/** Whether the point (x, y) of series index is drawn under the screen position (sx, sy). */
	abstract boolean hit(int index, double x, double y, float sx, float sy, RectF area, double[] range);

	final RectF area() {
		int[] m = renderer.margins;
		float w = view == null ? 0 : view.getWidth();
		float h = view == null ? 0 : view.getHeight();
		return new RectF(m[1], m[0], w - m[3], h - m[2] - renderer.labelsTextSize * 1.5f);
	}

	/** The visible range: the renderer's bounds, the data's where a bound is not set. */
	public final double[] range() {
		double[] r = renderer.range.clone();
		double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (org.achartengine.model.XYSeries s : dataset.series) {
			data[0] = Math.min(data[0], s.getMinX());
			data[1] = Math.max(data[1], s.getMaxX());
			data[2] = Math.min(data[2], s.getMinY());
			data[3] = Math.max(data[3], s.getMaxY());
		}
		for (int i = 0; i < 4; i++) {
			if (Double.isNaN(r[i]))
				r[i] = Math.abs(data[i]) == Double.MAX_VALUE ? 0 : data[i];
		}
		for (int i = 0; i < 4; i += 2) {
			if (r[i + 1] <= r[i])
				r[i + 1] = r[i] + 1;
		}
		return r;
	}

	final float screenX(double x, RectF area, double[] r) {
		return (float) (area.left + (x - r[0]) * area.width() / (r[1] - r[0]));
	}

	final float screenY(double y, RectF area, double[] r) {
		return (float) (area.bottom - (y - r[2]) * area.height() / (r[3] - r[2]));
	}

	/** Screen position, in the view's pixels, of the real point {x, y}. */
	public double[] toScreenPoint(double[] real) {
		RectF area = area();
		double[] r = range();
		return new double[] { screenX(real[0], area, r), screenY(real[1], area, r) };
	}

	/** Real point {x, y} at the screen position (x, y). */
	public double[] toRealPoint(float x, float y) {
		RectF area = area();
		double[] r = range();
		return new double[] { r[0] + (x - area.left) * (r[1] - r[0]) / area.width(),
				r[2] + (area.bottom - y) * (r[3] - r[2]) / area.height() };
	}

	/** The point drawn under a screen position, looked for from the last series to the first; null if none. */
	public org.achartengine.model.SeriesSelection getSeriesAndPointForScreenCoordinate(org.achartengine.model.Point point) {
		RectF area = area();
		double[] r = range();
		for (int i = dataset.series.size() - 1; i >= 0; i--) {
			org.achartengine.model.XYSeries s = dataset.series.get(i);
			synchronized (s) {
				for (int j = 0; j < s.getItemCount(); j++) {
					if (hit(i, s.getX(j), s.getY(j), point.x, point.y, area, r))
						return new org.achartengine.model.SeriesSelection(i, s.getX(j), s.getY(j));
				}
			}
		}
		return null;
	}

	public void draw(Canvas canvas) {
		RectF area = area();
		double[] r = range();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawColor(renderer.marginsColor);
		paint.setColor(renderer.backgroundColor);
		canvas.drawRect(area, paint);
		float size = renderer.labelsTextSize;
		paint.setTextSize(size);
		int n = renderer.yLabels;
		for (int i = 0; i < n; i++) {
			double y = n == 1 ? r[2] : r[2] + (r[3] - r[2]) * i / (n - 1);
			float sy = screenY(y, area, r);
			paint.setColor(renderer.gridColor);
			canvas.drawLine(area.left, sy, area.right, sy, paint);
			paint.setColor(renderer.yLabelsColor);
			paint.setTextAlign(renderer.yLabelsAlign);
			float tx = renderer.yLabelsAlign == Paint.Align.LEFT ? area.left + size / 4
					: renderer.yLabelsAlign == Paint.Align.RIGHT ? area.right - size / 4 : area.centerX();
			canvas.drawText(label(y), tx, Math.max(sy - size / 4, area.top + size), paint);
		}
		TreeMap<Double, String> labels = new TreeMap<Double, String>();
		synchronized (renderer) {
			labels.putAll(renderer.xTextLabels);
		}
		if (labels.isEmpty()) {
			// Without text labels, x labels fall at evenly spaced values from the range's ends, as
			// the y labels above do; the library picks round-numbered steps instead.
			for (int i = 0; i < renderer.xLabels; i++)
				labels.put(r[0] + (r[1] - r[0]) * i / Math.max(1, renderer.xLabels - 1), null);
		}
		paint.setColor(renderer.xLabelsColor);
		paint.setTextAlign(renderer.xLabelsAlign);
		for (Map.Entry<Double, String> l : labels.entrySet()) {
			if (l.getKey() >= r[0] && l.getKey() <= r[1])
				canvas.drawText(l.getValue() == null ? label(l.getKey()) : l.getValue(),
						screenX(l.getKey(), area, r), area.bottom + size * 1.2f, paint);
		}
		paint.setColor(renderer.axesColor);
		canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
		canvas.save();
		canvas.clipRect(area);
		for (int i = 0; i < dataset.series.size(); i++) {
			synchronized (dataset.series.get(i)) {
				drawSeries(canvas, paint, i, area, r);
			}
		}
		canvas.restore();
	}

	private static String label(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
	}
}
