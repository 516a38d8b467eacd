package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;

/**
 * Challenge and field filter come back as j, not int; check the has methods for presence.
 */
public abstract interface BluetoothProtobuf$InitRequestOrBuilder extends ga
{
  public abstract BluetoothProtobuf$BaseRequest getBaseRequest();

  public abstract BluetoothProtobuf$BaseRequestOrBuilder getBaseRequestOrBuilder();

  public abstract com.google.b.j getChallenge();

  public abstract com.google.b.j getRespFieldFilter();

  public abstract boolean hasBaseRequest();

  public abstract boolean hasChallenge();

  public abstract boolean hasRespFieldFilter();
}
