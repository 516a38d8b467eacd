package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.fj;
import com.google.protobuf.Internal.EnumLiteMap;

class EmSwitchViewOpValueMap implements fj, EnumLiteMap<BluetoothProtobuf$EmSwitchViewOp>
{
  @Override
  public BluetoothProtobuf$EmSwitchViewOp findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmSwitchViewOp.valueOf(number);
  }
}
