/*
 * Callback receiving one result as three integers in a single call.
 */
package com.calrovia.dp.storage;

/**
* FileName: LoginCallBack.java
* Purpose:登入返回参数
*/
public interface LoginCallBack {
	public void backResult(int first,int seconde, int third);
}
