package com.calrovia.dp.storage;

/**
* FileName: InteriorCallBack.java
* Purpose:内部回调使用
*/

public class InteriorCallBack {

   /**
    * 退出操作成功后调用改回调
    */
	public void logOut(){
	
	}
}
