/*
 * Read access to one step record, a step count and a timestamp, both ints with presence checks.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$WristbandRequest$StepDataItemOrBuilder extends MessageOrBuilder
{
  public abstract int getStep();

  public abstract int getTimestamp();

  public abstract boolean hasStep();

  public abstract boolean hasTimestamp();
}
