package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

/**
 * Like the push interface, it declares nothing beyond MessageOrBuilder.
 */
public abstract interface BluetoothProtobuf$WristBandResponseOrBuilder extends MessageOrBuilder
{
}
