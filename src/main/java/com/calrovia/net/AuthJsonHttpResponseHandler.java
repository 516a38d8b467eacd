/*
 * Wraps another JSON handler. A success whose body carries responseCode 401 starts a fresh login
 * through ReloginResponseHandler instead of reaching the caller; every other success, and every
 * failure, goes unchanged to the wrapped callback.
 */
package com.calrovia.net;

import android.content.Context;

import com.calrovia.dp.bean.Account;
import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AuthJsonHttpResponseHandler extends JsonHttpResponseHandler{
	private Context mContext;
	private JsonHttpResponseHandler mCallBack;
	private boolean mAsync = true;

	public AuthJsonHttpResponseHandler(Context context,
			JsonHttpResponseHandler callback) {
		this.mContext = context;
		this.mCallBack = callback;
	}

	public AuthJsonHttpResponseHandler(Context context,
			JsonHttpResponseHandler callback, boolean async) {
		this.mContext = context;
		this.mCallBack = callback;
		this.mAsync = async;
	}
	
	
	
	@Override
	public void onFailure(Throwable error, String content) {
		mCallBack.onFailure(error, content);
	}

	public void onRelogined(){};

	
	@Override
	public void onSuccess(int statusCode, JSONObject respMsg) {
		// optInt gives 0 when the key is absent, so such replies pass through as ordinary
		// successes.
		if(respMsg.optInt("responseCode")==401) {
			Account account = new Account();
			ServerAPI.login(mContext, account.username, account.password, 1, "", new ReloginResponseHandler(this));
		} else {
			mCallBack.onSuccess(statusCode, respMsg); 
		}
	}




}
