/*
 * Read access to a request that carries a base request, an int type and a ByteString data payload,
 * with a has method for each of the three fields.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$SendDataToManufacturerSvrRequestOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BaseRequest getBaseRequest();

  public abstract BluetoothProtobuf$BaseRequestOrBuilder getBaseRequestOrBuilder();

  public abstract ByteString getData();

  public abstract int getType();

  public abstract boolean hasBaseRequest();

  public abstract boolean hasData();

  public abstract boolean hasType();
}
