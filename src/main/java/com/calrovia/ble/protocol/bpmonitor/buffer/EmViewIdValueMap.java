/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmViewId through its
 * valueOf(int).
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmViewIdValueMap implements EnumLiteMap<BluetoothProtobuf$EmViewId>
{
  @Override
  public BluetoothProtobuf$EmViewId findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmViewId.valueOf(number);
  }
}
