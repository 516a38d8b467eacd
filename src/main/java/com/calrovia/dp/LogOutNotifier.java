/*
 * Logout callback that reports success to the caller's LogOutCallBack without doing any work of
 * its own.
 */
package com.calrovia.dp;

import com.calrovia.dp.storage.InteriorCallBack;
import com.calrovia.dp.storage.LogOutCallBack;

class LogOutNotifier extends InteriorCallBack {
    private final LogOutCallBack logOutCallBack;
    final BasisLocalData localData;

    LogOutNotifier(BasisLocalData localData, LogOutCallBack logOutCallBack) {
        this.localData = localData;
        this.logOutCallBack = logOutCallBack;
    }

    @Override
    public void logOut() {
        // Both branches call onSuccess, so the localDateHandler.working flag does not change the
        // outcome.
        if (localData.localDateHandler.working) {
            logOutCallBack.onSuccess();
        } else {
            logOutCallBack.onSuccess();
        }

    }
}
