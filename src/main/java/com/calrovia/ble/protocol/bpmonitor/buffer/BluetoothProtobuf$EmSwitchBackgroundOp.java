/*
 * Holds the three background-switch operations, with wire numbers 1 to 3, and converts them to and
 * from the entries of the BluetoothProtobuf enum descriptor. getNumber hands out the wire number
 * and getValueDescriptor looks up the descriptor entry by index. The two valueOf methods go the
 * other way.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmSwitchBackgroundOp
  implements ProtocolMessageEnum
{
  ESBO_enterBackground(0, 1),

  ESBO_enterForground(1, 2),

  ESBO_sleep(2, 3);

  public static final int ESBO_enterBackground_VALUE = 1;
  public static final int ESBO_enterForground_VALUE = 2;
  public static final int ESBO_sleep_VALUE = 3;
  private static EnumLiteMap<BluetoothProtobuf$EmSwitchBackgroundOp> internalValueMap = new EmSwitchBackgroundOpValueMap();
  private static final BluetoothProtobuf$EmSwitchBackgroundOp[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmSwitchBackgroundOp(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    // Slot 7 of the list from getEnumTypes(); EmViewId holds slot 6.
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(7);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmSwitchBackgroundOp> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmSwitchBackgroundOp valueOf(int number)
  {
    // Any number except 1, 2 or 3 returns null, and 3 exits the switch with no return and falls
    // through to ESBO_sleep.
    switch (number)
    {
    default:
      return null;
    case 1:
      return ESBO_enterBackground;
    case 2:
      return ESBO_enterForground;
    case 3:
    }
    return ESBO_sleep;
  }

  public static BluetoothProtobuf$EmSwitchBackgroundOp valueOf(EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    // Once the type matches, getIndex picks the VALUES slot, so ESBO_sleep's entry, index 2, maps
    // back to ESBO_sleep.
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
    // Uses index rather than value, so ESBO_sleep reads entry 2 of the list even though its wire
    // number is 3.
    return getDescriptor().getValues().get(this.index);
  }
}
