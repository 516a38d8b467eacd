/*
 * Runnable that asks the server for the latest Android version, passing the fixed argument "2".
 * The reply goes to a VersionResponseHandler that keeps a reference to this task.
 */
package com.calrovia.dp;

import com.calrovia.net.ServerAPI;

class VersionCheckRunnable implements Runnable {
    final BasisLocalData localData;

    VersionCheckRunnable(BasisLocalData localData) {
        this.localData = localData;
    }

    @Override
    public void run() {
        ServerAPI.getLatesAndroidVersion(localData.myContext, "2", new VersionResponseHandler(this));
    }
}
