/*
 * Holds the single view-id constant, wire number 1, and ties it to enum type slot 6 of the
 * BluetoothProtobuf descriptor. A lookup by wire number or by descriptor entry yields that
 * constant, and getNumber and getValueDescriptor give the reverse.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmViewId
  implements ProtocolMessageEnum
{
  /**
   * Index 0 must stay first so that VALUES[0] and entry 0 of getValues() both map here.
   */
  EVI_deviceChatView(0, 1);

  public static final int EVI_deviceChatView_VALUE = 1;
  private static EnumLiteMap<BluetoothProtobuf$EmViewId> internalValueMap = new EmViewIdValueMap();
  private static final BluetoothProtobuf$EmViewId[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmViewId(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(6);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmViewId> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmViewId valueOf(int number)
  {
    // Only 1 passes through its empty case to the final return, and every other number, 0
    // included, returns null.
    switch (number)
    {
    default:
      return null;
    case 1:
    }
    return EVI_deviceChatView;
  }

  public static BluetoothProtobuf$EmViewId valueOf(EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    // After the type check, descriptor index 0 yields EVI_deviceChatView, the one constant that
    // VALUES holds.
    return VALUES[descriptor.getIndex()];
  }

  public final EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  @Override
  public final int getNumber()
  {
    // Returns value, which is 1, not index, which is 0.
    return this.value;
  }

  public final EnumValueDescriptor getValueDescriptor()
  {
    return getDescriptor().getValues().get(this.index);
  }
}
