/*
 * Integer operation codes held as constants only. Values run from 1 to 13, then 16, then 38 to 47,
 * so a new code must pick an unused value to stay distinct from the rest.
 */
package com.calrovia.dp.storage;

/**
 * FileName: Order.java
 * Purpose:指令
 */
public class Order {
	public static final int UPDATE_MEMBER=1;
	
	public static final int DOWNLOAD=2;
	public static final int UPLOAD=3;
	public static final int ADD_DEVICE=4;
	public static final int DELETE_DEVICE=5;
	public static final int SAVE_WEIGHTDATA=6;
	public static final int DELETE_WEIGHTDATA=7;
	public static final int SAVE_BPDATA=8;
	public static final int SAVE_HEIGHT=9;
	public static final int SAVE_PDD=10;
	public static final int DELETE_HEIGHTDATA=11;
	public static final int DELETE_BPDATA=12;
	public static final int DELETE_PDD=13;
	public static final int UPDATE_ACCOUNT=16;
	public static final int DELETE_MEMBER=38;
	public static final int GET_DEVICE_INFO=39;
	public static final int GET_DEVICE_BINDING=40;
	public static final int GET_DEVICE_PICTURE=41;
	public static final int BIND_MEMBER=42;
	public static final int UN_BIND_MEMBER=43;
	public static final int DOWNLOADPICTURE=44;
	public static final int DOWNLOADDFILE=45;
	public static final int CHANGE_ACCOUNT_PROFILE=46;
	public static final int SET_MEMBERGOAL=47;
}
