/*
 * Stand-in for the chart library's zoom event (org.achartengine, not served by any registry here;
 * obfuscated name d.f): the factor of one pinch step, above 1 when the fingers move apart.
 */
package org.achartengine.d;

public class f {
	private final float rate;

	public f(float rate) {
		this.rate = rate;
	}

	public float a() {
		return rate;
	}
}
