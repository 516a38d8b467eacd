/*
 * Stand-in for AChartEngine's pan listener (org.achartengine, not served by any registry here):
 * GraphicalView calls panApplied() after each pan step it applies.
 */
package org.achartengine.tools;

public interface PanListener {
	void panApplied();
}
