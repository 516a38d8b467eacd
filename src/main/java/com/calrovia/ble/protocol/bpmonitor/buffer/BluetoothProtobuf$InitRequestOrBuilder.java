package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Challenge and field filter come back as ByteString, not int; check the has methods for presence.
 */
public abstract interface BluetoothProtobuf$InitRequestOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BaseRequest getBaseRequest();

  public abstract BluetoothProtobuf$BaseRequestOrBuilder getBaseRequestOrBuilder();

  public abstract ByteString getChallenge();

  public abstract ByteString getRespFieldFilter();

  public abstract boolean hasBaseRequest();

  public abstract boolean hasChallenge();

  public abstract boolean hasRespFieldFilter();
}
