// Stand-in for ZXing's DecodeHintType under the obfuscated name com/google/c/g/b/e.java uses:
// its constant is the real hint, so hint maps keyed by DecodeHintType work unchanged.
package com.google.c;

import com.google.zxing.DecodeHintType;

public final class e_2
{
  public static final DecodeHintType TRY_HARDER = DecodeHintType.TRY_HARDER;
}
