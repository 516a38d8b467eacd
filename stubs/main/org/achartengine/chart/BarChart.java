/*
 * Stand-in for AChartEngine's bar chart (org.achartengine, not served by any registry here): a
 * bar from the bottom of the plot area up to each point's y, centred on its x, as wide as the
 * renderer's bar width (half an x unit if none is set). STACKED draws every series at full width
 * over the earlier ones; DEFAULT shares the width out side by side. A point is hit where its bar
 * is drawn.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BarChart extends XYChart {
	/**
	 * The bar chart type: DEFAULT puts the series' bars side by side, STACKED draws them over each
	 * other at full width in series order, so a later series covers an earlier one.
	 */
	public enum Type {
		DEFAULT, STACKED
	}

	private final Type type;

	public BarChart(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
		this.type = type;
	}

	private RectF bar(int index, double x, double y, RectF area, double[] range) {
		// Without a set bar width this is half an x unit, while the library derives it from how
		// far apart the series' points lie on screen.
		float width = renderer.barWidth > 0 ? renderer.barWidth : (float) (area.width() / (range[1] - range[0]) / 2);
		float left = screenX(x, area, range) - width / 2;
		if (type == Type.DEFAULT) {
			width /= dataset.series.size();
			left += index * width;
		}
		RectF bar = new RectF(left, screenY(y, area, range), left + width, area.bottom);
		bar.sort();
		return bar;
	}

	@Override
	void drawSeries(Canvas canvas, Paint paint, int index, RectF area, double[] range) {
		org.achartengine.model.XYSeries s = dataset.series.get(index);
		paint.setColor(renderer.renderers.get(index).color);
		paint.setStyle(Paint.Style.FILL);
		for (int j = 0; j < s.getItemCount(); j++)
			canvas.drawRect(bar(index, s.getX(j), s.getY(j), area, range), paint);
	}

	@Override
	boolean hit(int index, double x, double y, float sx, float sy, RectF area, double[] range) {
		RectF bar = bar(index, x, y, area, range);
		return bar.intersect(area) && bar.contains(sx, sy);
	}
}
