/*
 * Maps each field-filter constant to a protobuf wire number and to its place in the enum
 * descriptor held by BluetoothProtobuf. Each constant carries two ints: index, its position in the
 * descriptor's value list, and value, its number on the wire. valueOf(int) turns a wire number
 * into a constant and valueOf(EnumValueDescriptor) turns a descriptor entry into one.
 * getValueDescriptor goes back the other way through index.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmInitRespFieldFilter
  implements ProtocolMessageEnum
{
  /**
   * The wire numbers are distinct powers of two, 1 through 64, so each filter occupies one bit.
   */
  EIRFF_userNickName(0, 1),

  EIRFF_platformType(1, 2),

  EIRFF_model(2, 4),

  EIRFF_os(3, 8),

  EIRFF_time(4, 16),

  EIRFF_timeZone(5, 32),

  EIRFF_timeString(6, 64);

  public static final int EIRFF_model_VALUE = 4;
  public static final int EIRFF_os_VALUE = 8;
  public static final int EIRFF_platformType_VALUE = 2;
  public static final int EIRFF_timeString_VALUE = 64;
  public static final int EIRFF_timeZone_VALUE = 32;
  public static final int EIRFF_time_VALUE = 16;
  public static final int EIRFF_userNickName_VALUE = 1;
  private static EnumLiteMap<BluetoothProtobuf$EmInitRespFieldFilter> internalValueMap = new EmInitRespFieldFilterValueMap();
  private static final BluetoothProtobuf$EmInitRespFieldFilter[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmInitRespFieldFilter(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(2);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmInitRespFieldFilter> internalGetValueMap()
  {
    return internalValueMap;
  }

  /**
   * Takes one wire number at a time, so a mask such as 3 (1 | 2) hits default and returns null, as
   * does any number that is not listed.
   */
  public static BluetoothProtobuf$EmInitRespFieldFilter valueOf(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 1:
      return EIRFF_userNickName;
    case 2:
      return EIRFF_platformType;
    case 4:
      return EIRFF_model;
    case 8:
      return EIRFF_os;
    case 16:
      return EIRFF_time;
    case 32:
      return EIRFF_timeZone;
    // Case 64 has no return of its own, so it leaves the switch and reaches the return below;
    // every other listed number has already returned.
    case 64:
    }
    return EIRFF_timeString;
  }

  public static BluetoothProtobuf$EmInitRespFieldFilter valueOf(EnumValueDescriptor descriptor)
  {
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
