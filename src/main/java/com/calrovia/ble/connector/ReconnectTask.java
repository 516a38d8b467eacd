/*
 * Timer task that calls reconnectDevice on the shared BleConnectors whenever it runs while
 * isConnectedResponse is still false.
 */
package com.calrovia.ble.connector;

import java.util.TimerTask;

class ReconnectTask extends TimerTask
{
    final BleConnectors bleConnectors;

    ReconnectTask(BleConnectors bleconnectors)
    {
        super();
        bleConnectors = bleconnectors;
    }

    @Override
    public void run()
    {
        if(!bleConnectors.isConnectedResponse)
            bleConnectors.reconnectDevice();
    }
}
