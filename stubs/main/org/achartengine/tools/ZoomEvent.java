/*
 * Stand-in for AChartEngine's zoom event (org.achartengine, not served by any registry here): the
 * factor of one pinch step, above 1 when the fingers move apart.
 */
package org.achartengine.tools;

public class ZoomEvent {
	private final float rate;

	public ZoomEvent(float rate) {
		this.rate = rate;
	}

	public float getZoomRate() {
		return rate;
	}
}
