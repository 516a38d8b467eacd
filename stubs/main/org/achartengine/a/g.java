/*
 * Stand-in for the chart library's point style (org.achartengine, not served by any registry
 * here; obfuscated name a.g): the marker a line chart draws at each point.
 */
package org.achartengine.a;

public enum g {
	CIRCLE, POINT
}
