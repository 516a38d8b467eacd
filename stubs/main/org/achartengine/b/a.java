/*
 * Stand-in for the chart library's screen point (org.achartengine, not served by any registry
 * here; the app calls it under the library's obfuscated name b.a): a touched position in the
 * chart view's pixels, handed to the chart's hit test.
 */
package org.achartengine.b;

public class a {
	public final float x;
	public final float y;

	public a(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
