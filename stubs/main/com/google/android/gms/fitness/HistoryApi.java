/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. The fitness history, where data sets are inserted.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public final class HistoryApi {
	/** Error code of a call made without a connected client. */
	public static final int NOT_CONNECTED = 4;

	HistoryApi() {
	}

	/** Inserts a data set: no fitness store is rebuilt here and no client connects, so it fails. */
	public PendingResult insertData(GoogleApiClient client, DataSet dataSet) {
		// Ignores both arguments, queues no call and returns a failure at once.
		return new PendingResult(new Status(NOT_CONNECTED));
	}
}
