// Stand-in for protobuf's Descriptors.EnumValueDescriptor under the obfuscated name the buffer
// classes use (the real class is final, so this wraps it): a() is its index, f() its enum type.
package com.google.b;

import com.google.protobuf.Descriptors.EnumValueDescriptor;

public final class dm
{
  private final EnumValueDescriptor value;
  private final dl type;

  dm(EnumValueDescriptor value, dl type)
  {
    this.value = value;
    this.type = type;
  }

  public int a()
  {
    return value.getIndex();
  }

  public dl f()
  {
    return type;
  }
}
