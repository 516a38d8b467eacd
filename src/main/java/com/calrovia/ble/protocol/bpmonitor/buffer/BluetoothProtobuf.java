/*
 * Builds its FileDescriptor once, when the class loads, with no dependency files; getDescriptor
 * only returns what that build stored.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.FileDescriptor;

/**
 * Outer class of the BluetoothProtobuf$* messages and enums. Its descriptor data is not in the
 * code, so, like MmBpOpen's, it is built from blank data.
 */
public final class BluetoothProtobuf {
    /**
     * Package-visible so that BluetoothProtobufDescriptorAssigner can set it during the static
     * build.
     */
    static FileDescriptor descriptor;

    static {
        // The assigner stores the built file descriptor.
        FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new FileDescriptor[0], new BluetoothProtobufDescriptorAssigner());
    }

    /**
     * No instances are made, since every member is static.
     */
    private BluetoothProtobuf() {
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }
}
