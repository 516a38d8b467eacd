/*
 * Wraps SleepFragment.setSleepInfo in a Runnable so it can be posted to a thread or handler.
 */
package com.calrovia.ui.acitvity;

class SleepInfoRefreshRunnable implements Runnable {
    final SleepFragment fragment;

    SleepInfoRefreshRunnable(SleepFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
    	fragment.setSleepInfo();
    }
}
