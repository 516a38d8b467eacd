/*
 * Empty MessageOrBuilder subtype that the BluetoothProtobuf$BaseRequest message class implements.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$BaseRequestOrBuilder extends MessageOrBuilder
{
}
