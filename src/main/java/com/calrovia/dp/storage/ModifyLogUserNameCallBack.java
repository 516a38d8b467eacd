/*
 * Callback that passes one outcome code to modifyResult, drawn from the three constants 0, 1 and 2
 * declared here.
 */
package com.calrovia.dp.storage;

/**
* FileName: ModifyLogUserNameCallBack.java
* Purpose:修改用户名接口
*/

public interface ModifyLogUserNameCallBack {
	public static final int MODIFY_ONSUCCESS=0;
	public static final int MODIFY_ONFAIL=1;
	public static final int MODIFY_BACK_OLD_LONIGNAME=2;

	public void modifyResult(int flag);
}
