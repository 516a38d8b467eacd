/*
 * Restarts scanning: it stops and drops the capture screen's decode handler, closes the camera
 * driver, then calls startScanning. Clearing the handler first means capture.handler is null when
 * startScanning runs.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

import com.calrovia.ui.zxing.camera.CameraManager;

class ScanRestartHandler extends Handler {

    final MipcaActivityCapture capture;

    ScanRestartHandler(MipcaActivityCapture mipcaActivityCapture) {
        this.capture = mipcaActivityCapture;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.capture.handler != null) {
            this.capture.handler.quitSynchronously();
            this.capture.handler = null;
        }
        CameraManager.get().closeDriver();
        this.capture.startScanning();
    }
}
