/*
 * Read access to a push holding a base push and a background-switch operation stored as a plain
 * int, each with a has method.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$SwitchBackgroudPushOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BasePush getBasePush();

  public abstract BluetoothProtobuf$BasePushOrBuilder getBasePushOrBuilder();

  public abstract int getSwitchBackgroundOp();

  public abstract boolean hasBasePush();

  public abstract boolean hasSwitchBackgroundOp();
}
