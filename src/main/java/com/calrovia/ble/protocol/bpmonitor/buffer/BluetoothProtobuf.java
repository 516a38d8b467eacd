package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.b.FileDescriptorView;
import com.google.protobuf.Descriptors.FileDescriptor;

/**
 * Outer class of the BluetoothProtobuf$* messages and enums. Its descriptor data is not in the
 * code, so, like MmBpOpen's, it is built from blank data.
 */
public final class BluetoothProtobuf {
    private static FileDescriptorView descriptor;

    static {
        FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new FileDescriptor[0], file -> {
            descriptor = new FileDescriptorView(file);
            return null;
        });
    }

    private BluetoothProtobuf() {
    }

    public static FileDescriptorView getDescriptor() {
        return descriptor;
    }
}
