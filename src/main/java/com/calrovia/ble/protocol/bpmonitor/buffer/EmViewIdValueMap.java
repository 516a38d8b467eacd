package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.fj;
import com.google.protobuf.Internal.EnumLiteMap;

class EmViewIdValueMap implements fj, EnumLiteMap<BluetoothProtobuf$EmViewId>
{
  @Override
  public BluetoothProtobuf$EmViewId findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmViewId.valueOf(number);
  }
}
