// Stand-in for protobuf's Internal.EnumLiteMap under the obfuscated name the buffer classes use.
// The code's *BpOpenStub classes implement it with no members, so it declares none; the
// Em*ValueMap classes implement the real Internal.EnumLiteMap beside it.
package com.google.b;

public interface fj
{
}
