/*
 * Plain holder with no logic: other classes write and read its public fields, and localData ties
 * it to the BasisLocalData passed to its constructor.
 */
package com.calrovia.dp;

import com.calrovia.dp.bean.Account;

import java.util.List;

/**
 * Holds what a login or sign-up in progress needs once the account service answers
 * (ServerStatusReceiver reads it), and whether a logout is under way.
 */
class LocalDataHandler {

	final BasisLocalData localData;
	public Account account;
	public List optionalRecords;
	public List records;
	public String userName;
	public String password;
	public boolean working;

	LocalDataHandler(BasisLocalData localData) {
		this.localData = localData;
	}
}
