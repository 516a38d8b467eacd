/*
 * Timer task that restarts scanning if no scan response has been seen yet: it stops the current
 * scan, then starts again with the stored bcScanResultsCallback.
 */
package com.calrovia.ble.connector;

import java.util.TimerTask;

class ScanRetryTask extends TimerTask
{
    final BleConnectors bleConnectors;

    ScanRetryTask(BleConnectors bleconnectors)
    {
        super();
        bleConnectors = bleconnectors;
    }

    @Override
    public void run()
    {
        if(!bleConnectors.isScannedResponse)
        {
            bleConnectors.stopScanning();
            bleConnectors.startScanning(bleConnectors.bcScanResultsCallback);
        }
    }
}
