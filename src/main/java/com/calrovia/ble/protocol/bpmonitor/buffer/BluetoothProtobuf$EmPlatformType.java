/*
 * Lists the seven platform-type constants and converts between their wire numbers, 1 to 7, and the
 * entries of enum type slot 4 in the BluetoothProtobuf descriptor. index addresses both the
 * descriptor's value list and the cached VALUES array, while value is what getNumber returns. For
 * every constant here, index is value minus one.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmPlatformType
  implements ProtocolMessageEnum
{
  EPT_ios(0, 1),

  EPT_andriod(1, 2),

  EPT_wp(2, 3),

  EPT_s60v3(3, 4),

  EPT_s60v5(4, 5),

  EPT_s40(5, 6),

  EPT_bb(6, 7);

  public static final int EPT_andriod_VALUE = 2;
  public static final int EPT_bb_VALUE = 7;
  public static final int EPT_ios_VALUE = 1;
  public static final int EPT_s40_VALUE = 6;
  public static final int EPT_s60v3_VALUE = 4;
  public static final int EPT_s60v5_VALUE = 5;
  public static final int EPT_wp_VALUE = 3;
  private static EnumLiteMap<BluetoothProtobuf$EmPlatformType> internalValueMap = new EmPlatformTypeValueMap();
  /**
   * values() builds a new array on each call, so one copy is kept here for
   * valueOf(EnumValueDescriptor).
   */
  private static final BluetoothProtobuf$EmPlatformType[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmPlatformType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(4);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmPlatformType> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmPlatformType valueOf(int number)
  {
    // Numbers outside 1 to 7, such as 0 or 8, return null, and 7 leaves the switch to reach the
    // EPT_bb return.
    switch (number)
    {
    default:
      return null;
    case 1:
      return EPT_ios;
    case 2:
      return EPT_andriod;
    case 3:
      return EPT_wp;
    case 4:
      return EPT_s60v3;
    case 5:
      return EPT_s60v5;
    case 6:
      return EPT_s40;
    case 7:
    }
    return EPT_bb;
  }

  public static BluetoothProtobuf$EmPlatformType valueOf(EnumValueDescriptor descriptor)
  {
    // Compares descriptor types by identity and throws IllegalArgumentException for an entry that
    // belongs to another enum.
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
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
