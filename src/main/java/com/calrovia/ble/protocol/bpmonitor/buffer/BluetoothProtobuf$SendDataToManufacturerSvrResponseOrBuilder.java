package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;
import com.google.protobuf.ByteString;

/**
 * Carries only a BaseResponse and data; there is no type field here.
 */
public abstract interface BluetoothProtobuf$SendDataToManufacturerSvrResponseOrBuilder extends ga
{
  public abstract BluetoothProtobuf$BaseResponse getBaseResponse();

  public abstract BluetoothProtobuf$BaseResponseOrBuilder getBaseResponseOrBuilder();

  public abstract ByteString getData();

  public abstract boolean hasBaseResponse();

  public abstract boolean hasData();
}
