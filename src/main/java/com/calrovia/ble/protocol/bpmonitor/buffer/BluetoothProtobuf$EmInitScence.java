/*
 * Declares the two init-scene constants and converts between their wire numbers, 1 and 2, and the
 * entries of enum type slot 3 in the BluetoothProtobuf descriptor. Each constant's index picks its
 * descriptor entry, and its value is the wire number that getNumber returns.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmInitScence
  implements ProtocolMessageEnum
{
  EIS_deviceChat(0, 1),

  EIS_autoSync(1, 2);

  public static final int EIS_autoSync_VALUE = 2;
  public static final int EIS_deviceChat_VALUE = 1;
  private static EnumLiteMap<BluetoothProtobuf$EmInitScence> internalValueMap = new EmInitScenceValueMap();
  private static final BluetoothProtobuf$EmInitScence[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmInitScence(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(3);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmInitScence> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmInitScence valueOf(int number)
  {
    // Any number other than 1 or 2 returns null, while case 2 drops out of the switch to the final
    // return.
    switch (number)
    {
    default:
      return null;
    case 1:
      return EIS_deviceChat;
    case 2:
    }
    return EIS_autoSync;
  }

  public static BluetoothProtobuf$EmInitScence valueOf(EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    // VALUES is read by descriptor index, so declaration order must match the descriptor's value
    // order; for example, index 1 yields EIS_autoSync.
    return VALUES[descriptor.getIndex()];
  }

  public final EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  @Override
  public final int getNumber()
  {
    return this.value;
  }

  public final EnumValueDescriptor getValueDescriptor()
  {
    return getDescriptor().getValues().get(this.index);
  }
}
