// Stand-in for protobuf's MessageOrBuilder under the obfuscated name the buffer classes use.
package com.google.b;

import com.google.protobuf.MessageOrBuilder;

public interface ga extends MessageOrBuilder
{
}
