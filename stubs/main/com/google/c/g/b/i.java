// Stand-in for ZXing's FinderPatternInfo under the obfuscated name e.java uses (ZXing's takes its
// own final FinderPattern): the three finder patterns found, ordered by com.google.c.n.a.
package com.google.c.g.b;

public final class i
{
  private final d[] patterns;

  public i(d[] patterns)
  {
    this.patterns = patterns;
  }
}
