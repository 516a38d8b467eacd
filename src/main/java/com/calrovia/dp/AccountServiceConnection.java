/*
 * Keeps BasisLocalData.myAccountLoginManagerService in step with the service binding: it is set on
 * connect and set back to null on disconnect, so readers of that field must expect null.
 */
package com.calrovia.dp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrovia.login.AccountLoginManager;

/**
 * Hands the bound AccountLoginManager to BasisLocalData, and drops it when the service goes away.
 */
class AccountServiceConnection implements ServiceConnection {
	final BasisLocalData localData;

	AccountServiceConnection(BasisLocalData localData) {
		this.localData = localData;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be an AccountLoginManager.MsgBinder; any other type throws
		// ClassCastException.
		localData.myAccountLoginManagerService = ((AccountLoginManager.MsgBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		localData.myAccountLoginManagerService = null;
	}
}
