/*
 * Declares read access to an init response, shared by its message and its builder. The response
 * holds a base response and int fields for the challenge answer, scene, platform type, time, time
 * zone, high and low parts of the user ID, and auto-sync maximum duration. It also holds strings
 * for the nickname, model, OS and time string. Each field has a has method that reports whether it
 * was set, because a getter returns a default for an unset field.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface BluetoothProtobuf$InitResponseOrBuilder extends MessageOrBuilder
{
  public abstract int getAutoSyncMaxDurationSecond();

  public abstract BluetoothProtobuf$BaseResponse getBaseResponse();

  public abstract BluetoothProtobuf$BaseResponseOrBuilder getBaseResponseOrBuilder();

  public abstract int getChalleangeAnswer();

  public abstract int getInitScence();

  /**
   * Each string field also has a Bytes getter returning ByteString.
   */
  public abstract String getModel();

  public abstract ByteString getModelBytes();

  public abstract String getOs();

  public abstract ByteString getOsBytes();

  public abstract int getPlatformType();

  public abstract int getTime();

  public abstract String getTimeString();

  public abstract ByteString getTimeStringBytes();

  public abstract int getTimeZone();

  /**
   * The user ID is split across two int getters, high and low, each with its own has method.
   */
  public abstract int getUserIdHigh();

  public abstract int getUserIdLow();

  public abstract String getUserNickName();

  public abstract ByteString getUserNickNameBytes();

  public abstract boolean hasAutoSyncMaxDurationSecond();

  public abstract boolean hasBaseResponse();

  public abstract boolean hasChalleangeAnswer();

  public abstract boolean hasInitScence();

  public abstract boolean hasModel();

  public abstract boolean hasOs();

  public abstract boolean hasPlatformType();

  public abstract boolean hasTime();

  public abstract boolean hasTimeString();

  public abstract boolean hasTimeZone();

  public abstract boolean hasUserIdHigh();

  public abstract boolean hasUserIdLow();

  public abstract boolean hasUserNickName();
}
