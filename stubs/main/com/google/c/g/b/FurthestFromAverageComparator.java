// Stand-in for the comparator FinderPatternFinder.java sorts its candidates with before dropping outliers (ZXing's
// is private): the module size furthest from the average comes first.
package com.google.c.g.b;

import java.util.Comparator;

public final class FurthestFromAverageComparator implements Comparator<FinderPattern>
{
  private final float average;

  public FurthestFromAverageComparator(float average)
  {
    this.average = average;
  }

  @Override
  public int compare(FinderPattern first, FinderPattern second)
  {
    return Float.compare(Math.abs(second.getEstimatedModuleSize() - average), Math.abs(first.getEstimatedModuleSize() - average));
  }
}
