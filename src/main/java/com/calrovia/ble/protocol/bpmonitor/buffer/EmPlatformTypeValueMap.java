package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.fj;
import com.google.protobuf.Internal.EnumLiteMap;

class EmPlatformTypeValueMap implements fj, EnumLiteMap<BluetoothProtobuf$EmPlatformType>
{
  @Override
  public BluetoothProtobuf$EmPlatformType findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmPlatformType.valueOf(number);
  }
}
