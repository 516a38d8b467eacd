/*
 * Stand-in for the chart library's pan listener (org.achartengine, not served by any registry
 * here; obfuscated name d.d): GraphicalView calls a() after each pan step it applies.
 */
package org.achartengine.d;

public interface d {
	void a();
}
