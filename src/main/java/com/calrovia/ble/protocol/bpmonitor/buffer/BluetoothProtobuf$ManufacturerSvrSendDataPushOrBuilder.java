package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Type is a plain int with no enum here; data is returned as ByteString.
 */
public abstract interface BluetoothProtobuf$ManufacturerSvrSendDataPushOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BasePush getBasePush();

  public abstract BluetoothProtobuf$BasePushOrBuilder getBasePushOrBuilder();

  public abstract ByteString getData();

  public abstract int getType();

  public abstract boolean hasBasePush();

  public abstract boolean hasData();

  public abstract boolean hasType();
}
