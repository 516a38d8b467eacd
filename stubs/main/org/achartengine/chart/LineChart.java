/*
 * Stand-in for AChartEngine's line chart (org.achartengine, not served by any registry here):
 * each series is a line through its points in x order, with the series renderer's colour, width
 * and stroke, and its marker at each point (a circle of the renderer's point size, or a dot). A
 * point is hit within three point sizes (at least 20 pixels) of it.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends XYChart {

	public LineChart(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		super(dataset, renderer);
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, int index, RectF area, double[] range) {
		org.achartengine.model.XYSeries s = dataset.series.get(index);
		org.achartengine.renderer.XYSeriesRenderer sr = renderer.renderers.get(index);
		List<double[]> points = new ArrayList<double[]>();
		for (int j = 0; j < s.getItemCount(); j++)
			points.add(new double[] { s.getX(j), s.getY(j) });
		Collections.sort(points, new Comparator<double[]>() {
			public int compare(double[] p, double[] q) {
				return Double.compare(p[0], q[0]);
			}
		});
		Path path = new Path();
		for (double[] p : points) {
			float x = screenX(p[0], area, range), y = screenY(p[1], area, range);
			if (path.isEmpty())
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		paint.setColor(sr.color);
		paint.setStrokeWidth(sr.lineWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(sr.stroke == null ? null : new DashPathEffect(sr.stroke.intervals, 0));
		canvas.drawPath(path, paint);
		paint.setPathEffect(null);
		for (double[] p : points) {
			float x = screenX(p[0], area, range), y = screenY(p[1], area, range);
			if (sr.pointStyle == PointStyle.CIRCLE) {
				paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(x, y, renderer.pointSize, paint);
			} else if (sr.pointStyle == PointStyle.POINT) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, sr.lineWidth, paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	boolean hit(int index, double x, double y, float sx, float sy, RectF area, double[] range) {
		float buffer = Math.max(20, renderer.pointSize * 3);
		return Math.hypot(screenX(x, area, range) - sx, screenY(y, area, range) - sy) <= buffer;
	}
}
