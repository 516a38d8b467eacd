/*
 * Opens ClockActivity from the pedometer screen only when the phone supports Bluetooth low energy,
 * Bluetooth is switched on and a local device of type "04" exists. The checks run in that order
 * and each failure shows its own tip, so reordering them changes which message the user sees
 * first.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.ble.LsBleManager;
import com.calrovia.dp.bean.Device;

import java.util.Iterator;
import java.util.List;

class ClockEntryClickListener implements android.view.View.OnClickListener {

    final PedometerFragment fragment;

    ClockEntryClickListener(PedometerFragment pedometerFragment) {
        this.fragment = pedometerFragment;
    }

    @Override
    public void onClick(View view) {
        LsBleManager newInstance = LsBleManager.newInstance();
        if (newInstance.isSupportLowEnergy()) {
            if (newInstance.isOpenBluetooth()) {
                List devices = this.fragment.basisLocalData.getDevices();
                Iterator it;
                // A null device list, or one with no "04" entry, falls through to the same tip.
                if (devices != null) {
                    it = devices.iterator();
                    while (it.hasNext()) {
                        if ("04".equals(((Device) it.next()).deviceType)) {
                            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ClockActivity.class));
                            return;
                        }
                    }
                }
                this.fragment.showSimpleDialogTips(2131165477);
            } else {
                this.fragment.showSimpleDialogTips(2131165497);
            }
        } else {
            this.fragment.showSimpleDialogTips(2131165495);
        }
    }
}
