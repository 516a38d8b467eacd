/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The obfuscated name b of DataSource.Builder.
 */
package com.google.android.gms.fitness.data;

public final class b extends DataSource.Builder {
}
