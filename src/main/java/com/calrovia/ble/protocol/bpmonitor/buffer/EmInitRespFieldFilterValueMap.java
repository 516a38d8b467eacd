package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.fj;
import com.google.protobuf.Internal.EnumLiteMap;

class EmInitRespFieldFilterValueMap implements fj, EnumLiteMap<BluetoothProtobuf$EmInitRespFieldFilter>
{
  @Override
  public BluetoothProtobuf$EmInitRespFieldFilter findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmInitRespFieldFilter.valueOf(number);
  }
}
