// Stand-in for the comparator e.java sorts its candidates with before keeping the first three
// (ZXing's is private): the most often found first, then the module size nearest the average.
package com.google.c.g.b;

import java.util.Comparator;

public final class g implements Comparator<d>
{
  private final float average;

  public g(float average)
  {
    this.average = average;
  }

  @Override
  public int compare(d first, d second)
  {
    if (first.d() != second.d())
      return second.d() - first.d();
    return Float.compare(Math.abs(first.c() - average), Math.abs(second.c() - average));
  }
}
