/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmPlatformType by calling
 * its valueOf(int).
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmPlatformTypeValueMap implements EnumLiteMap<BluetoothProtobuf$EmPlatformType>
{
  @Override
  public BluetoothProtobuf$EmPlatformType findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmPlatformType.valueOf(number);
  }
}
