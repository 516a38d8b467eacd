/*
 * Holds the protobuf descriptors for a wristband message set: BaseResponse (error code and
 * message), WristbandRequest (a repeated StepDataItem of step and timestamp, plus extra bytes),
 * WristBandResponse (wrapping a BaseResponse) and WristBandPush (no fields). The static block
 * hands the descriptor data to the protobuf runtime, which calls MmBpOpenDescriptorAssigner to
 * fill in the static fields. Those fields can be used only after this class has finished
 * initializing. The nested interfaces declare the read accessors for each message.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public final class MmBpOpen {
    /**
     * Each descriptor and accessor-table field is set once by MmBpOpenDescriptorAssigner while the
     * static block runs.
     */
    static Descriptor internal_static_com_calrovia_bpmonitor_protobuf_BaseResponse_descriptor;
    static FieldAccessorTable internal_static_com_calrovia_bpmonitor_protobuf_BaseResponse_fieldAccessorTable;
    static Descriptor internal_static_com_calrovia_bpmonitor_protobuf_WristBandPush_descriptor;
    static FieldAccessorTable internal_static_com_calrovia_bpmonitor_protobuf_WristBandPush_fieldAccessorTable;
    static Descriptor internal_static_com_calrovia_bpmonitor_protobuf_WristBandResponse_descriptor;
    static FieldAccessorTable internal_static_com_calrovia_bpmonitor_protobuf_WristBandResponse_fieldAccessorTable;
    static FileDescriptor descriptor;
    static Descriptor internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_StepDataItem_descriptor;
    static FieldAccessorTable internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_StepDataItem_fieldAccessorTable;
    static Descriptor internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_descriptor;
    static FieldAccessorTable internal_static_com_calrovia_bpmonitor_protobuf_WristbandRequest_fieldAccessorTable;

    static {
        // The assigner stores the built file descriptor and its message descriptors.
        FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new FileDescriptor[0], new MmBpOpenDescriptorAssigner());
    }

    /**
     * Only static members are used, so no instance is ever created.
     */
    private MmBpOpen() {
    }
    
    /**
     * The assigner stores this value before reading message types through this method.
     */
    public static FileDescriptor getDescriptor() {
        return MmBpOpen.descriptor;
    }
    
    public static void registerAllExtensions(final ExtensionRegistry registry) {
    }
    
    /**
     * In each has/get pair, the has method reports whether the field was set, so a caller can tell
     * an unset field from one holding its default value.
     */
    public interface BaseResponseOrBuilder extends MessageOrBuilder
    {
        int getErrcode();
        
        String getErrmsg();
        
        ByteString getErrmsgBytes();
        
        boolean hasErrcode();
        
        boolean hasErrmsg();
    }
    
    public interface WristBandPushOrBuilder extends MessageOrBuilder
    {
    }
    
    public interface WristBandResponseOrBuilder extends MessageOrBuilder
    {
        BaseResponse getBaseResp();
        
        BaseResponseOrBuilder getBaseRespOrBuilder();
        
        boolean hasBaseResp();
    }
    
    public interface WristbandRequest$StepDataItemOrBuilder extends MessageOrBuilder
    {
        int getStep();
        
        int getTimestamp();
        
        boolean hasStep();
        
        boolean hasTimestamp();
    }
    
    /**
     * getStepData(index), getStepDataCount and getStepDataList all read the same repeated StepData
     * field.
     */
    public interface WristbandRequestOrBuilder extends MessageOrBuilder
    {
        ByteString getExtData();
        
        WristbandRequest$StepDataItem getStepData(final int index);
        
        int getStepDataCount();
        
        List<WristbandRequest$StepDataItem> getStepDataList();
        
        WristbandRequest$StepDataItemOrBuilder getStepDataOrBuilder(final int index);
        
        List<? extends WristbandRequest$StepDataItemOrBuilder> getStepDataOrBuilderList();
        
        boolean hasExtData();
    }
}
