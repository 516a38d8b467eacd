package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.fj;

// Empty implementation of the library interface.
class SixthBpOpenStub implements fj
{
}
