/*
 * Read access to a response holding a base response and a ByteString data payload, each with a has
 * method; there is no type field here.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$SendDataToManufacturerSvrResponseOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BaseResponse getBaseResponse();

  public abstract BluetoothProtobuf$BaseResponseOrBuilder getBaseResponseOrBuilder();

  public abstract ByteString getData();

  public abstract boolean hasBaseResponse();

  public abstract boolean hasData();
}
