package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Single constant; any number but 1 makes valueOf(int) return null.
 */
public enum BluetoothProtobuf$EmViewId
  implements gi
{
  /**
   * Index 0 must stay first so that VALUES[0] and entry 0 of e() both map here.
   */
  EVI_deviceChatView(0, 1);

  public static final int EVI_deviceChatView_VALUE = 1;
  private static fj internalValueMap = new EmViewIdValueMap();
  private static final BluetoothProtobuf$EmViewId[] VALUES = values();
  private final int index;
  private final int value;

  private BluetoothProtobuf$EmViewId(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final dl getDescriptor()
  {
    return (dl)BluetoothProtobuf.getDescriptor().h().get(6);
  }

  public static fj internalGetValueMap()
  {
    return internalValueMap;
  }

  public static BluetoothProtobuf$EmViewId valueOf(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 1:
    }
    return EVI_deviceChatView;
  }

  public static BluetoothProtobuf$EmViewId valueOf(dm descriptor)
  {
    // Throws IllegalArgumentException for a descriptor from another type before indexing VALUES.
    if (descriptor.f() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[descriptor.a()];
  }

  public final dl getDescriptorForType()
  {
    return getDescriptor();
  }

  @Override
  public final int getNumber()
  {
    return this.value;
  }

  public final dm getValueDescriptor()
  {
    return (dm)getDescriptor().e().get(this.index);
  }
}
