package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.GeneratedMessage;

/**
 * Message type the OrBuilder interfaces return. The code calls none of its members and the
 * descriptor data is blank, so it declares none.
 */
public abstract class BluetoothProtobuf$WristbandRequest$StepDataItem extends GeneratedMessage implements BluetoothProtobuf$WristbandRequest$StepDataItemOrBuilder
{
}
