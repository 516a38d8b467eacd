package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;

/**
 * Like the push interface, it declares nothing beyond ga.
 */
public abstract interface BluetoothProtobuf$WristBandResponseOrBuilder extends ga
{
}
