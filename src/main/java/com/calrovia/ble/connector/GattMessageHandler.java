/*
 * Runs GATT connection steps for a shared BleConnectors object on the given looper's thread,
 * chosen by message.arg1. A value of 1 connects to the device whose address string is in
 * message.obj, with callbacks going to bcBleGattCallback. A value of 2 starts service discovery on
 * the current GATT, so it must come after a connect. A value of 3 closes the GATT and clears it.
 */
package com.calrovia.ble.connector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GattMessageHandler extends Handler
{
    final BleConnectors bleConnectors;

    public GattMessageHandler(BleConnectors bleconnectors, Looper looper)
    {
        super(looper);
        bleConnectors = bleconnectors;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.arg1 == 1)
        {
            if (message.obj instanceof String)
            {
                // Any earlier GATT client is closed before the new connection replaces the
                // reference.
                if (bleConnectors.bcBluetoothGatt != null)
                    bleConnectors.bcBluetoothGatt.close();
                bleConnectors.bcBluetoothDevice = bleConnectors.bcBluetoothAdapter.getRemoteDevice((String) message.obj);
                bleConnectors.bcBluetoothGatt = bleConnectors.bcBluetoothDevice.connectGatt(bleConnectors.bcAppContext, false, bleConnectors.bcBleGattCallback);
            }
        }
        else
        if (message.arg1 == 2)
            bleConnectors.bcBluetoothGatt.discoverServices();
        else
        if (message.arg1 == 3)
            if (bleConnectors.bcBluetoothGatt != null)
            {
                bleConnectors.bcBluetoothGatt.close();
                bleConnectors.bcBluetoothGatt = null;
            }
    }
}
