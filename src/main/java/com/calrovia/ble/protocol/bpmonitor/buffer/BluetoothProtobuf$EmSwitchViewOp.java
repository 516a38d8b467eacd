/*
 * Defines the enter and exit view operations, with wire numbers 1 and 2, and binds them to enum
 * type slot 5 of the BluetoothProtobuf descriptor. The static lookups turn a wire number or a
 * descriptor entry into a constant, and the instance methods return the number and the entry.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum BluetoothProtobuf$EmSwitchViewOp
  implements ProtocolMessageEnum
{
  ESVO_enter(0, 1),

  ESVO_exit(1, 2);

  public static final int ESVO_enter_VALUE = 1;
  public static final int ESVO_exit_VALUE = 2;
  private static EnumLiteMap<BluetoothProtobuf$EmSwitchViewOp> internalValueMap = new EmSwitchViewOpValueMap();
  private static final BluetoothProtobuf$EmSwitchViewOp[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmSwitchViewOp(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final EnumDescriptor getDescriptor()
  {
    return BluetoothProtobuf.getDescriptor().getEnumTypes().get(5);
  }

  public static EnumLiteMap<BluetoothProtobuf$EmSwitchViewOp> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmSwitchViewOp valueOf(int number)
  {
    // Anything other than 1 or 2 returns null, and 2 reaches the trailing return by leaving the
    // switch.
    switch (number)
    {
    default:
      return null;
    case 1:
      return ESVO_enter;
    case 2:
    }
    return ESVO_exit;
  }

  public static BluetoothProtobuf$EmSwitchViewOp valueOf(EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    // The type check throws before VALUES is read when the descriptor belongs to another enum
    // type.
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
    // index addresses the descriptor's value list, so ESVO_exit, with index 1 and value 2, reads
    // entry 1.
    return getDescriptor().getValues().get(this.index);
  }
}
