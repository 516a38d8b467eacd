// Stand-in for protobuf's Descriptors.EnumDescriptor under the obfuscated name the buffer classes
// use (the real class is final, so this wraps it): e() lists its values.
package com.google.b;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class dl
{
  private final List<dm> values = new ArrayList<dm>();

  dl(EnumDescriptor descriptor)
  {
    for (EnumValueDescriptor value : descriptor.getValues())
      values.add(new dm(value, this));
  }

  public List<dm> e()
  {
    return Collections.unmodifiableList(values);
  }
}
