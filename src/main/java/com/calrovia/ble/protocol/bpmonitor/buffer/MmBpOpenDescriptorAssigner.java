/*
 * Receives the built FileDescriptor from the protobuf runtime and stores it, with each message's
 * descriptor and field accessor table, in MmBpOpen's static fields. Top-level messages are looked
 * up by position in the file: 0 BaseResponse, 1 WristbandRequest, 2 WristBandResponse, 3
 * WristBandPush. StepDataItem is found as the first nested type of WristbandRequest.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

class MmBpOpenDescriptorAssigner implements InternalDescriptorAssigner
{
    @Override
    public ExtensionRegistry assignDescriptors(final FileDescriptor descriptor) {
        // This must come first, because every following lookup goes through
        // MmBpOpen.getDescriptor().
        MmBpOpen.descriptor = descriptor;
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_BaseResponse_descriptor = MmBpOpen.getDescriptor().getMessageTypes().get(0);
        // The accessor table takes the field names in the message's field order, and reflective
        // get and set calls are resolved through it.
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_BaseResponse_fieldAccessorTable = new FieldAccessorTable(MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_BaseResponse_descriptor, new String[] { "Errcode", "Errmsg" });
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_descriptor = MmBpOpen.getDescriptor().getMessageTypes().get(1);
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_fieldAccessorTable = new FieldAccessorTable(MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_descriptor, new String[] { "StepData", "" });
        // This reads the WristbandRequest descriptor, so it must stay after the assignment that
        // sets it.
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_StepDataItem_descriptor = MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_descriptor.getNestedTypes().get(0);
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_StepDataItem_fieldAccessorTable = new FieldAccessorTable(MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_StepDataItem_descriptor, new String[] { "Step", "Timestamp" });
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandResponse_descriptor = MmBpOpen.getDescriptor().getMessageTypes().get(2);
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandResponse_fieldAccessorTable = new FieldAccessorTable(MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandResponse_descriptor, new String[] { "BaseResp" });
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandPush_descriptor = MmBpOpen.getDescriptor().getMessageTypes().get(3);
        // The name array is empty because WristBandPush declares no fields.
        MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandPush_fieldAccessorTable = new FieldAccessorTable(MmBpOpen.internal_static_com_calrovia_bpmonitor_protobuf_WristBandPush_descriptor, new String[0]);
        // Returning null tells the protobuf runtime that no extension registry is needed to
        // reparse the descriptor.
        return null;
    }
}
