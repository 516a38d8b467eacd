/*
 * Opens whatever text tv_webside shows at the moment of the click, parsed as a URI as it stands,
 * with an ACTION_VIEW intent.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the website that the about screen shows in a browser.
 */
class AboutWebsiteClickListener implements View.OnClickListener {
	final AboutListsenseActivity activity;
	AboutWebsiteClickListener(AboutListsenseActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.tv_webside.getText().toString())));
	}
}
