// Stand-in for ZXing's ResultPointCallback under the obfuscated name com/google/c/g/b/e.java uses.
package com.google.c;

import com.google.zxing.ResultPointCallback;

public interface o extends ResultPointCallback
{
}
