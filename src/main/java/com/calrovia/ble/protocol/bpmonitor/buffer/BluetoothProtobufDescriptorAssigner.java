/*
 * The callback that BluetoothProtobuf's static initializer gives to the protobuf build; it hands
 * the finished descriptor back by writing BluetoothProtobuf.descriptor.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;

class BluetoothProtobufDescriptorAssigner implements InternalDescriptorAssigner
{
    @Override
    public ExtensionRegistry assignDescriptors(final FileDescriptor descriptor) {
        BluetoothProtobuf.descriptor = descriptor;
        // Returning null registers no extensions.
        return null;
    }
}
