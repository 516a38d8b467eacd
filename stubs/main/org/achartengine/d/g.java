/*
 * Stand-in for the chart library's zoom listener (org.achartengine, not served by any registry
 * here; obfuscated name d.g): a(f) after each pinch step GraphicalView applies; a() when the zoom
 * is reset, which this plain view never does by itself.
 */
package org.achartengine.d;

public interface g {
	void a(f event);

	void a();
}
