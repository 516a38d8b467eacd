package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;

public abstract interface BluetoothProtobuf$BaseResponseOrBuilder extends ga
{
}
