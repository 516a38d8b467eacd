/*
 * Empty MessageOrBuilder subtype that the BluetoothProtobuf$BaseResponse message class implements.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$BaseResponseOrBuilder extends MessageOrBuilder
{
}
