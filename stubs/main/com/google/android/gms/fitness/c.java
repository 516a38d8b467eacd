/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The obfuscated name c of Fitness, through which the app reaches the history (c.p).
 */
package com.google.android.gms.fitness;

public final class c extends Fitness {
	private c() {
	}
}
