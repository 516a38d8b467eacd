/*
 * Dialog button handler for the duplicate-device warning in BindDeviceResponseHandler. It
 * dismisses the capture screen's custom dialog and finishes that screen, reaching it through the
 * handler.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {

    final BindDeviceResponseHandler handler;

    DismissAndFinishListener(BindDeviceResponseHandler bindDeviceResponseHandler) {
        this.handler = bindDeviceResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.capture.custom.dismiss();
        this.handler.capture.finish();
    }
}
