/*
 * Stand-in for Google Play services (com.google.android.gms, a sign-in and cloud service that no
 * registry here serves), under the names the app calls; the app keeps Google Fit switched off by
 * its own flag. A client of the service: no sign-in service is rebuilt here, so connecting never
 * succeeds: connect() tells the failure listeners that the service is missing, and the client
 * stays unconnected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	/** Error code of a connection attempt when the service is missing on the device. */
	public static final int SERVICE_MISSING = 1;

	public interface ConnectionCallbacks {
		/** Cause of a suspension: the service was stopped. */
		int CAUSE_SERVICE_DISCONNECTED = 1;

		/** Cause of a suspension: the connection to a peer device was lost. */
		int CAUSE_NETWORK_LOST = 2;

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient client;

		/**
		 * The context is ignored here.
		 */
		public Builder(Context context) {
			client = new GoogleApiClient();
		}

		/**
		 * The API is dropped, while Play services refuses to build a client with no API added.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		/** Asks for the device's default account; nothing here depends on it. */
		public Builder useDefaultAccount() {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		/** The callbacks of a connection: it never succeeds here, so none is kept. */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListeners.add(listener);
			return this;
		}

		/** Builds the client. */
		public GoogleApiClient build() {
			return client;
		}
	}

	final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

	GoogleApiClient() {
	}

	/** Connects: the service is missing, so the failure listeners hear SERVICE_MISSING. */
	public void connect() {
		// Listeners run at once on the calling thread, before connect() returns, while Play
		// services returns at once and reports later.
		for (OnConnectionFailedListener listener : failedListeners)
			listener.onConnectionFailed(new ConnectionResult(SERVICE_MISSING));
	}

	/** Disconnects; the client never got connected. */
	public void disconnect() {
	}

	/** Whether connected: never, here. */
	public boolean isConnected() {
		return false;
	}

	/** Whether a connection attempt is under way: connect() ends at once, so never. */
	public boolean isConnecting() {
		return false;
	}
}
