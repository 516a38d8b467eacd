// Stand-in for ZXing's BitMatrix under the obfuscated name com/google/c/g/b/e.java uses (the real
// class is final, so this wraps one): a(x, y) reads a module, d() is the width, e() the height.
package com.google.c.b;

import com.google.zxing.common.BitMatrix;

public final class b_2
{
  private final BitMatrix matrix;

  public b_2(BitMatrix matrix)
  {
    this.matrix = matrix;
  }

  public boolean a(int x, int y)
  {
    return matrix.get(x, y);
  }

  public int d()
  {
    return matrix.getWidth();
  }

  public int e()
  {
    return matrix.getHeight();
  }
}
