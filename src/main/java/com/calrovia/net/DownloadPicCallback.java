package com.calrovia.net;

public class DownloadPicCallback {
	
	public void onSuccess(int statusCode, byte[] data) {
	};

	public void onError(int statusCode, String error) {
	};
	
	

}
