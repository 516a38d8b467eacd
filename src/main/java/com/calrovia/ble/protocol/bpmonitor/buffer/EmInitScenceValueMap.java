/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmInitScence through its
 * valueOf(int).
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmInitScenceValueMap implements EnumLiteMap<BluetoothProtobuf$EmInitScence>
{
  @Override
  public BluetoothProtobuf$EmInitScence findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmInitScence.valueOf(number);
  }
}
