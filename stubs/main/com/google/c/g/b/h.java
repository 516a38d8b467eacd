// Stand-in for the comparator e.java sorts its candidates with before dropping outliers (ZXing's
// is private): the module size furthest from the average comes first.
package com.google.c.g.b;

import java.util.Comparator;

public final class h implements Comparator<d>
{
  private final float average;

  public h(float average)
  {
    this.average = average;
  }

  @Override
  public int compare(d first, d second)
  {
    return Float.compare(Math.abs(second.c() - average), Math.abs(first.c() - average));
  }
}
