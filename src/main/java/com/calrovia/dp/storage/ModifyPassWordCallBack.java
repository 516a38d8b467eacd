/*
 * Callback that passes one outcome code to modifyResult, drawn from the three constants 0, 1 and 2
 * declared here.
 */
package com.calrovia.dp.storage;

/**
 * FileName: ModifyPassWordCallBack.java
 * Purpose:修改密码接口
 */
public interface ModifyPassWordCallBack {
	public static final int MODIFY_ONSUCCESS=0;
	public static final int MODIFY_ONFAIL=1;
	public static final int MODIFY_BACK_OLD_PASSWORD=2;

	public void modifyResult(int flag);
}
