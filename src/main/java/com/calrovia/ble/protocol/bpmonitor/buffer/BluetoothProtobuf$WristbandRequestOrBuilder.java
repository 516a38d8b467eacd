/*
 * Read access to a wristband request, which holds a repeated list of step items and a ByteString
 * of extra data.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface BluetoothProtobuf$WristbandRequestOrBuilder extends MessageOrBuilder
{
  public abstract ByteString getExtData();

  /**
   * index runs from 0 to getStepDataCount() minus one, and the list getters return a raw List.
   */
  public abstract BluetoothProtobuf$WristbandRequest$StepDataItem getStepData(int index);

  public abstract int getStepDataCount();

  public abstract List getStepDataList();

  public abstract BluetoothProtobuf$WristbandRequest$StepDataItemOrBuilder getStepDataOrBuilder(int index);

  public abstract List getStepDataOrBuilderList();

  public abstract boolean hasExtData();
}
