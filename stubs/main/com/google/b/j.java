// Stand-in for protobuf's ByteString under the obfuscated name the buffer classes use (the real
// class cannot be extended outside its package, so this holds one).
package com.google.b;

import com.google.protobuf.ByteString;

public final class j
{
  private final ByteString bytes;

  public j(ByteString bytes)
  {
    this.bytes = bytes;
  }
}
