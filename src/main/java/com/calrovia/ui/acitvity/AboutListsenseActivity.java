/*
 * Shows the about screen: it closes at once when no account is stored, otherwise it sets up the
 * shared title bar, reads the installed version name from the package manager and shows it after a
 * title string, and gives the website text a click listener.
 */
package com.calrovia.ui.acitvity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;

public class AboutListsenseActivity extends BaseActivity {
	private String currentVersion;
	private TextView tv_version;
	TextView tv_webside;

	private String getVersionName() throws PackageManager.NameNotFoundException
	{
		PackageManager packageManager=getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_listsense);
		// The account check runs before initBase, so a screen that is about to close never looks
		// up or fills its title bar.
		if(BasisLocalData.getInstance().getAccount()==null){
			finish();
			return;
		}
		initBase();
		mTitleText.setText(R.string.about_calrovia);
		// A failed version lookup is swallowed, and currentVersion keeps its default null.
		try {
			currentVersion= getVersionName();
		} catch (Exception e) {
		}
		tv_webside = (TextView) findViewById(R.id.tv_webside);
		tv_webside.setOnClickListener(new AboutWebsiteClickListener(AboutListsenseActivity.this));
		tv_version = (TextView) findViewById(R.id.tv_version);
		String sb = getResources().getString(R.string.title_setting_about) + " V" + currentVersion;
		tv_version.setText(sb);
	}
}
