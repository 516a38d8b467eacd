/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The fitness entry points: HISTORY_API the API a client is built for, HistoryApi the history.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public class Fitness {
	public static final Api HISTORY_API = new Api();
	/**
	 * A plain object here, while in Play services HistoryApi is an interface.
	 */
	public static final HistoryApi HistoryApi = new HistoryApi();

	Fitness() {
	}
}
