// Stand-in for ZXing's NotFoundException under the obfuscated name com/google/c/g/b/e.java uses
// (the real one is final and its base cannot be extended outside ZXing): a() makes one.
package com.google.c;

public final class i extends Exception
{
  public static i a()
  {
    return new i();
  }
}
