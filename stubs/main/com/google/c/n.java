// Stand-in for ZXing's ResultPoint under the obfuscated name com/google/c/g/b/e.java uses: a real
// ResultPoint, a() its x, b() its y, a(points) orders three finder patterns with ZXing's own order.
package com.google.c;

import com.google.zxing.ResultPoint;

public class n extends ResultPoint
{
  public n(float x, float y)
  {
    super(x, y);
  }

  public final float a()
  {
    return getX();
  }

  public final float b()
  {
    return getY();
  }

  public static void a(n[] patterns)
  {
    orderBestPatterns(patterns);
  }
}
