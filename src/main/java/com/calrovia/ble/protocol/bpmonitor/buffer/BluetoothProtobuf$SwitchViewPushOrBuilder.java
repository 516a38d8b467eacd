/*
 * Read access to a push holding a base push, a view operation and a view id; the last two are
 * plain ints, and each field has a has method.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$SwitchViewPushOrBuilder extends MessageOrBuilder
{
  public abstract BluetoothProtobuf$BasePush getBasePush();

  public abstract BluetoothProtobuf$BasePushOrBuilder getBasePushOrBuilder();

  public abstract int getSwitchViewOp();

  public abstract int getViewId();

  public abstract boolean hasBasePush();

  public abstract boolean hasSwitchViewOp();

  public abstract boolean hasViewId();
}
