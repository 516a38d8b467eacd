/*
 * Background countdown ticker: once a second it sends the activity's handler message 1 while
 * activity.i is above zero, then sends message 2 and stops. It reads i but never changes it, so
 * the loop ends only when other code brings i to zero or below.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

public class RegistrationTelephoneActivity$MyThread extends Thread {
    final RegistrationTelephoneActivity activity;

    public RegistrationTelephoneActivity$MyThread(RegistrationTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean exitFlag = true;
        while (exitFlag) {
            try {
                Thread.sleep(1000);
                Message msgMessage = new Message();

                if (activity.i <= 0) {// 计时结束，停止计时
                    msgMessage.what = 2;
                    exitFlag = false;
                } else {
                    msgMessage.what = 1;
                }
                activity.handler.sendMessage(msgMessage);
            }
            catch (Exception e) {
            }
        }

    }
}
