// Stand-in for protobuf's GeneratedMessage.FieldAccessorTable under the obfuscated name the
// buffer classes use (the real class is final, so this wraps one).
package com.google.b;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class ev
{
  private final FieldAccessorTable table;

  public ev(Descriptor descriptor, String[] camelCaseNames)
  {
    table = new FieldAccessorTable(descriptor, camelCaseNames);
  }
}
