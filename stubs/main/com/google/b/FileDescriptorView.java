// Stand-in for protobuf's Descriptors.FileDescriptor as the buffer classes reach it through
// BluetoothProtobuf.getDescriptor() (they never name the type, so it has a plain name here):
// h() lists the file's enum types, each wrapped once so the enums' identity checks hold.
package com.google.b;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDescriptorView
{
  private final List<dl> enumTypes = new ArrayList<dl>();

  public FileDescriptorView(FileDescriptor file)
  {
    for (EnumDescriptor type : file.getEnumTypes())
      enumTypes.add(new dl(type));
  }

  public List<dl> h()
  {
    return Collections.unmodifiableList(enumTypes);
  }
}
