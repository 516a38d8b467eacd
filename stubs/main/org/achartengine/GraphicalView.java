/*
 * Stand-in for AChartEngine's chart view (org.achartengine, not served by any registry here):
 * draws its chart, and where the renderer enables pan or zoom, moves the visible range with one
 * finger and scales it about its centre with two, within the renderer's limits, telling the pan
 * and zoom listeners after each step.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicalView extends View {
	private final org.achartengine.chart.XYChart chart;
	private final List<org.achartengine.tools.PanListener> panListeners = new ArrayList<org.achartengine.tools.PanListener>();
	private final List<org.achartengine.tools.ZoomListener> zoomListeners = new ArrayList<org.achartengine.tools.ZoomListener>();
	private float lastX, lastY, lastSpan;

	public GraphicalView(Context context, org.achartengine.chart.XYChart chart) {
		super(context);
		this.chart = chart;
		chart.view = this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas);
	}

	/** Redraws; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}

	public void addPanListener(org.achartengine.tools.PanListener listener) {
		panListeners.add(listener);
	}

	/**
	 * @param onButtons for zoom buttons, which this plain view does not draw
	 * @param onPinch whether the listener hears the pinch steps
	 */
	public void addZoomListener(org.achartengine.tools.ZoomListener listener, boolean onButtons, boolean onPinch) {
		// A listener asked for buttons only is dropped, as no zoom buttons exist here; the
		// library's view passes button zooms to it.
		if (onPinch)
			zoomListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		org.achartengine.renderer.XYMultipleSeriesRenderer r = chart.renderer;
		boolean canPan = r.pan && (r.panX || r.panY), canZoom = r.zoom && (r.zoomX || r.zoomY);
		if (!canPan && !canZoom)
			return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		case MotionEvent.ACTION_MOVE:
			double[] range = chart.range();
			if (event.getPointerCount() > 1) {
				float span = span(event);
				float rate = lastSpan > 0 && span > 0 ? span / lastSpan : 1;
				lastSpan = span;
				if (rate == 1 || !canZoom)
					break;
				if (r.zoomX)
					zoom(range, 0, rate, r.zoomLimits);
				if (r.zoomY)
					zoom(range, 2, rate, r.zoomLimits);
				r.range = range;
				for (org.achartengine.tools.ZoomListener l : zoomListeners)
					l.zoomApplied(new org.achartengine.tools.ZoomEvent(rate));
			} else {
				double[] from = chart.toRealPoint(lastX, lastY), to = chart.toRealPoint(event.getX(), event.getY());
				lastX = event.getX();
				lastY = event.getY();
				if (!canPan)
					break;
				if (r.panX)
					pan(range, 0, from[0] - to[0], r.panLimits);
				if (r.panY)
					pan(range, 2, from[1] - to[1], r.panLimits);
				r.range = range;
				for (org.achartengine.tools.PanListener l : panListeners)
					l.panApplied();
			}
			invalidate();
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return event.getPointerCount() < 2 ? 0
				: (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static boolean limited(double[] limits, int i) {
		return limits != null && limits.length > i + 1 && limits[i] < limits[i + 1];
	}

	/** Moves range[i], range[i + 1] by delta, kept within the limits. */
	private static void pan(double[] range, int i, double delta, double[] limits) {
		if (limited(limits, i)) {
			delta = Math.max(delta, limits[i] - range[i]);
			delta = Math.min(delta, limits[i + 1] - range[i + 1]);
		}
		range[i] += delta;
		range[i + 1] += delta;
	}

	/** Scales range[i], range[i + 1] about its centre, rate above 1 narrowing it, kept within the limits. */
	private static void zoom(double[] range, int i, float rate, double[] limits) {
		double centre = (range[i] + range[i + 1]) / 2, half = (range[i + 1] - range[i]) / 2 / rate;
		range[i] = centre - half;
		range[i + 1] = centre + half;
		if (limited(limits, i)) {
			range[i] = Math.max(range[i], limits[i]);
			range[i + 1] = Math.min(range[i + 1], limits[i + 1]);
		}
	}
}
