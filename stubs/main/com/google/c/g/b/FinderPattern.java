// Stand-in for ZXing's FinderPattern, whose constructor and these methods are package-private in
// ZXing, for FinderPatternFinder.java beside it: a center with its estimated module size and how
// many scans found it; aboutEquals tells whether another estimate is the same center,
// combineEstimate averages it in.
package com.google.c.g.b;

import com.google.zxing.ResultPoint;

public final class FinderPattern extends ResultPoint
{
  private final float size;
  private final int count;

  public FinderPattern(float x, float y, float moduleSize)
  {
    this(x, y, moduleSize, 1);
  }

  private FinderPattern(float x, float y, float moduleSize, int count)
  {
    super(x, y);
    this.size = moduleSize;
    this.count = count;
  }

  public float getEstimatedModuleSize()
  {
    return size;
  }

  public int getCount()
  {
    return count;
  }

  // Same center when within one module of it in both directions with a module size differing by
  // no more than this one's.
  public boolean aboutEquals(float moduleSize, float i, float j)
  {
    return Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize
        && Math.abs(moduleSize - size) <= Math.max(1.0F, size);
  }

  // Average weighted by the number of scans behind each estimate.
  public FinderPattern combineEstimate(float i, float j, float newModuleSize)
  {
    int total = count + 1;
    return new FinderPattern((count * getX() + j) / total, (count * getY() + i) / total, (count * size + newModuleSize) / total, total);
  }
}
