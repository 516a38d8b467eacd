/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmSwitchBackgroundOp by
 * calling its valueOf(int), returning its result unchanged.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmSwitchBackgroundOpValueMap implements EnumLiteMap<BluetoothProtobuf$EmSwitchBackgroundOp>
{
  @Override
  public BluetoothProtobuf$EmSwitchBackgroundOp findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmSwitchBackgroundOp.valueOf(number);
  }
}
