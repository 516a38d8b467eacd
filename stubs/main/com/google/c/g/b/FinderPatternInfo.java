// Stand-in for ZXing's FinderPatternInfo for FinderPatternFinder.java beside it (ZXing's takes its
// own FinderPattern): the three finder patterns found, ordered by ResultPoint.orderBestPatterns.
package com.google.c.g.b;

public final class FinderPatternInfo
{
  /**
   * No getters, unlike ZXing's FinderPatternInfo.
   */
  private final FinderPattern[] patterns;

  public FinderPatternInfo(FinderPattern[] patterns)
  {
    this.patterns = patterns;
  }
}
