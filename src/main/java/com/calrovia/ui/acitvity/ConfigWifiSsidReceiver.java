/*
 * On each connectivity-change broadcast, reads the current Wi-Fi SSID, strips its quotes and
 * surrounding whitespace, keeps it in mSSID and shows it in mTvSSID. Broadcasts with any other
 * action are ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 *监听连接的SSID
 */
class ConfigWifiSsidReceiver extends BroadcastReceiver {
final ConfigWifiActivity activity;
    ConfigWifiSsidReceiver(ConfigWifiActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(actionString)) {
			//获得计入的SSID
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInformation = wifiManager.getConnectionInfo();
			String sSID=wifiInformation.getSSID();
			// getSSID usually returns the name wrapped in double quotes, so "HomeNet" with its
			// quotes becomes HomeNet; trim then drops any leading or trailing spaces.
			activity.mSSID=sSID.replace("\"", "").trim();
			activity.mTvSSID.setText(activity.mSSID);
		}

	}

}
