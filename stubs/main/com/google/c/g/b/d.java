// Stand-in for ZXing's FinderPattern (final in ZXing) under the obfuscated name e.java uses: a
// center with its module size c() and how many scans found it d(); a(...) tells whether another
// estimate is the same center, b(...) averages it in.
package com.google.c.g.b;

import com.google.c.n;

public final class d extends n
{
  private final float size;
  private final int count;

  public d(float x, float y, float moduleSize)
  {
    this(x, y, moduleSize, 1);
  }

  private d(float x, float y, float moduleSize, int count)
  {
    super(x, y);
    this.size = moduleSize;
    this.count = count;
  }

  public float c()
  {
    return size;
  }

  public int d()
  {
    return count;
  }

  // Same center when within one module of it in both directions with a module size differing by
  // no more than this one's.
  public boolean a(float moduleSize, float i, float j)
  {
    return Math.abs(i - b()) <= moduleSize && Math.abs(j - a()) <= moduleSize
        && Math.abs(moduleSize - size) <= Math.max(1.0F, size);
  }

  // Average weighted by the number of scans behind each estimate.
  public d b(float i, float j, float newModuleSize)
  {
    int total = count + 1;
    return new d((count * a() + j) / total, (count * b() + i) / total, (count * size + newModuleSize) / total, total);
  }
}
