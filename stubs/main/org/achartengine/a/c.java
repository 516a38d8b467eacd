/*
 * Stand-in for the chart library's bar chart type (org.achartengine, not served by any registry
 * here; obfuscated name a.c): DEFAULT puts the series' bars side by side, STACKED draws them over
 * each other at full width in series order, so a later series covers an earlier one.
 */
package org.achartengine.a;

public enum c {
	DEFAULT, STACKED
}
