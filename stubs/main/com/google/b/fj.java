// Stand-in for protobuf's Internal.EnumLiteMap under the obfuscated name the buffer classes use.
// Only the code's *BpOpenStub classes still implement it: they have no members, and the real
// Internal.EnumLiteMap would need findValueByNumber, so it declares none. The enums and their
// Em*ValueMap classes use the real Internal.EnumLiteMap.
package com.google.b;

public interface fj
{
}
