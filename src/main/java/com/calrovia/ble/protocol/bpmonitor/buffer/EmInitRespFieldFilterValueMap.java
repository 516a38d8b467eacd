/*
 * Protobuf EnumLiteMap that turns a wire number into a BluetoothProtobuf$EmInitRespFieldFilter by
 * calling its valueOf(int), passing the result through unchanged.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Internal.EnumLiteMap;

class EmInitRespFieldFilterValueMap implements EnumLiteMap<BluetoothProtobuf$EmInitRespFieldFilter>
{
  @Override
  public BluetoothProtobuf$EmInitRespFieldFilter findValueByNumber(int number)
  {
    return BluetoothProtobuf$EmInitRespFieldFilter.valueOf(number);
  }
}
