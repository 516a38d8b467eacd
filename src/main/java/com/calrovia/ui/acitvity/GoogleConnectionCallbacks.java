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
		Log.i("MAINACTIVITY", "Connected!!!");
	}

	/**
	 * Only logs. 2 and 1 are GoogleApiClient's CAUSE_NETWORK_LOST and CAUSE_SERVICE_DISCONNECTED;
	 * other causes are not logged.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		// The connection has been interrupted.
		if (cause == 2) {
			Log.i("MAINACTIVITY", "Connection lost.  Cause: Network Lost.");
		} else if (cause == 1) {
			Log.i("MAINACTIVITY", "Connection lost.  Reason: Service Disconnected");
		}
	}
}
