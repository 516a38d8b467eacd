/*
 * Logs GoogleApiClient connection events for MainActivity under the tag "MAINACTIVITY". Nothing
 * here issues requests or changes activity state.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
	final MainActivity activity;

	GoogleConnectionCallbacks(MainActivity mainactivity) {
		activity = mainactivity;
		
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Nothing else runs on connect, so the log line is the only sign the client is ready.
		Log.i("MAINACTIVITY", "Connected!!!");
	}

	/**
	 * Only logs; other causes are not logged.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		// The connection has been interrupted.
		if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
			// Each recognised cause gets its own message, so the log output shows which one ended
			// the connection.
			Log.i("MAINACTIVITY", "Connection lost.  Cause: Network Lost.");
		} else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
			Log.i("MAINACTIVITY", "Connection lost.  Reason: Service Disconnected");
		}
	}
}
