/*
 * Handles a failed GoogleApiClient connection for MainActivity. With no resolution it shows Google
 * Play services' error dialog; otherwise it launches the resolution flow.
 * MainActivity.authInProgress keeps a new resolution from starting while the flag is set.
 */
package com.calrovia.ui.acitvity;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
	final MainActivity activity;

	GoogleConnectionFailedListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("MAINACTIVITY", "Connection failed. Cause: " + result.toString());
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, 0).show();
			return;
		}
		if (!activity.authInProgress) {
			try {
				Log.i("MAINACTIVITY", "Attempting to resolve failed connection");
				activity.authInProgress = true;
				// The outcome is delivered to MainActivity's onActivityResult with request code
				// 1001.
				result.startResolutionForResult(activity, 1001);
			} catch (IntentSender.SendIntentException e) {
				Log.e("MAINACTIVITY", "Exception while starting resolution activity", e);
			}
		}
	}
			
}
