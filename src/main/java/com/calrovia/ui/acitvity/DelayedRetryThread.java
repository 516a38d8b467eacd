/*
 * Worker thread that waits three seconds, closes the capture screen's custom dialog if there is
 * one, then sends an empty message to runRQHandler. An interruption during the wait skips both
 * steps.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

class DelayedRetryThread extends Thread {

    final MipcaActivityCapture capture;

    DelayedRetryThread(MipcaActivityCapture mipcaActivityCapture) {
        this.capture = mipcaActivityCapture;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (this.capture.custom != null) {
                this.capture.custom.dismiss();
            }
            this.capture.runRQHandler.sendMessage(new Message());
        } catch (InterruptedException e) {
        }
    }
}
