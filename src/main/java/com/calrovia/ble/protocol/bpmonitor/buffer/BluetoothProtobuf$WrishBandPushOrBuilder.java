package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;

/**
 * Declares no members of its own beyond those of ga.
 */
public abstract interface BluetoothProtobuf$WrishBandPushOrBuilder extends ga
{
}
