/*
 * Callback reporting success or failure through separate no-argument calls.
 */
package com.calrovia.dp.storage;

/**
* FileName: LogOutCallBack.java
* Purpose:退出登入参数
*/
public interface LogOutCallBack {
	public void onSuccess();
	public void onFail();

}
