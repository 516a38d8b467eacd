/*
 * Stand-in for AChartEngine's zoom listener (org.achartengine, not served by any registry here):
 * zoomApplied after each pinch step GraphicalView applies; zoomReset when the zoom is reset, which
 * this plain view never does by itself.
 */
package org.achartengine.tools;

public interface ZoomListener {
	void zoomApplied(ZoomEvent event);

	void zoomReset();
}
