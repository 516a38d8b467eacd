/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmSwitchViewOp by calling
 * its valueOf(int).
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmSwitchViewOpValueMap implements EnumLiteMap<BluetoothProtobuf$EmSwitchViewOp>
{
  @Override
  public BluetoothProtobuf$EmSwitchViewOp findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmSwitchViewOp.valueOf(number);
  }
}
