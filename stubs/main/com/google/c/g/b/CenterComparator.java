// Stand-in for the comparator FinderPatternFinder.java sorts its candidates with before keeping the first three
// (ZXing's is private): the most often found first, then the module size nearest the average.
package com.google.c.g.b;

import java.util.Comparator;

public final class CenterComparator implements Comparator<FinderPattern>
{
  private final float average;

  public CenterComparator(float average)
  {
    this.average = average;
  }

  @Override
  public int compare(FinderPattern first, FinderPattern second)
  {
    if (first.getCount() != second.getCount())
      return second.getCount() - first.getCount();
    return Float.compare(Math.abs(first.getEstimatedModuleSize() - average), Math.abs(second.getEstimatedModuleSize() - average));
  }
}
