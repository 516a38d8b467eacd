package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

/**
 * Declares no members of its own beyond those of MessageOrBuilder.
 */
public abstract interface BluetoothProtobuf$WrishBandPushOrBuilder extends MessageOrBuilder
{
}
