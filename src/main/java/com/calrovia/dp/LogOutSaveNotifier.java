/*
 * Logout callback that first calls saveUntreated on the shared BasisLocalData and then reports
 * success to the caller.
 */
package com.calrovia.dp;

import com.calrovia.dp.storage.InteriorCallBack;
import com.calrovia.dp.storage.LogOutCallBack;

class LogOutSaveNotifier extends InteriorCallBack {
    private final LogOutCallBack logOutCallBack;
    final BasisLocalData localData;

    LogOutSaveNotifier(BasisLocalData localData, LogOutCallBack logOutCallBack) {
        this.localData = localData;
        this.logOutCallBack = logOutCallBack;
    }

    @Override
    public void logOut() {
        // onSuccess is reached only after saveUntreated returns, and is skipped if saveUntreated
        // throws.
        localData.saveUntreated();
       logOutCallBack.onSuccess();
    }
}
