/*
 * Runnable that refreshes MainActivity after new data arrives, using refreshType to pick which
 * module to update and which ViewPager page to show. It does nothing in landscape. Each branch
 * needs the module's static listener to be set and the member's matching enable flag; otherwise
 * only the adapter is refreshed.
 */
package com.calrovia.ui.acitvity;

import android.content.res.Configuration;

import com.calrovia.tools.LSLog;

class DataRefreshTask implements Runnable {

    private final int refreshType;
    final MainTipCallBack holder;

    DataRefreshTask(MainTipCallBack mainTipCallBack, int i) {
        holder = mainTipCallBack;
        refreshType = i;
    }

    @Override
    public void run() {
        if (this.holder.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Any exception, such as unboxing a null when a moduleList key is absent, is caught
            // and dropped, which leaves the screen as it was.
            try {
                LSLog.d(1, "main回调" + this.refreshType);
                // The adapter is notified for every type, before any branch is chosen.
                this.holder.activity.mAdapter.notifyDataSetChanged();
                // Type 1 maps to moduleList key 1, type 2 to key 0, type 4 to key 2 (updating both
                // pedometer and sleep) and type 3 to key 4. moduleList maps a module key to its
                // ViewPager page index.
                if (this.refreshType == 1 && MainActivity.mWeightListener != null && MainActivity.member.enableWeight) {
                    this.holder.activity.showPromptBox(this.holder.activity.getString(2131165421), false);
                    MainActivity.mWeightListener.onDataToUpdate();
                    this.holder.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(1))).intValue(), true);
                } else if (this.refreshType == 2 && MainActivity.mBPListener != null && MainActivity.member.enableBloodPressure) {
                    this.holder.activity.showPromptBox(this.holder.activity.getString(2131165422), false);
                    MainActivity.mBPListener.onDataToUpdate();
                    this.holder.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(0))).intValue(), true);
                } else if (this.refreshType == 4 && MainActivity.mPedometerListener != null && MainActivity.mSleepListener != null && MainActivity.member.enablePedometer) {
                    this.holder.activity.showPromptBox(this.holder.activity.getString(2131165423), false);
                    MainActivity.mPedometerListener.onDataToUpdate();
                    MainActivity.mSleepListener.onDataToUpdate();
                    this.holder.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(2))).intValue(), true);
                } else if (this.refreshType == 3 && MainActivity.mHeightListener != null && MainActivity.member.enableHeight) {
                    this.holder.activity.showPromptBox(this.holder.activity.getString(2131165424), false);
                    MainActivity.mHeightListener.onDataToUpdate();
                    this.holder.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(4))).intValue(), true);
                } else if (this.refreshType == 6) {
                    this.holder.activity.initMember();
                }
            } catch (Exception e) {
            }
        }
    }
}
