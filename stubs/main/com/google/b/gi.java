// Stand-in for protobuf's ProtocolMessageEnum under the obfuscated name the buffer enums use.
// Their descriptor getters return the wrappers dl/dm, so it extends only the real EnumLite.
package com.google.b;

import com.google.protobuf.Internal.EnumLite;

public interface gi extends EnumLite
{
}
