package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.ga;

/**
 * Step and timestamp are ints; has methods report whether each is set.
 */
public abstract interface BluetoothProtobuf$WristbandRequest$StepDataItemOrBuilder extends ga
{
  public abstract int getStep();

  public abstract int getTimestamp();

  public abstract boolean hasStep();

  public abstract boolean hasTimestamp();
}
