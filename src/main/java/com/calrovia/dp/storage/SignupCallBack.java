/*
 * Callback reporting success or failure through separate no-argument calls.
 */
package com.calrovia.dp.storage;

/**
 * FileName: SignupCallBack.java
 * Purpose:用户注册回调
 */
public interface SignupCallBack {
public void onSuccess();

public void onFail();

}
