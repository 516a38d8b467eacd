/*
 * One click handler shared by the settings rows. It chooses its action by the clicked view's id:
 * it opens the password, unit, account or about screens, or asks to confirm logout. Any other id
 * does nothing.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.R;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity){
        this.activity = activity;
    }

	@Override
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_manager_profile:
			Intent intent1 = new Intent(SettingActivity.mContext, ChangePasswordActivity.class);
			// The password screen receives its title as the "title" extra.
			intent1.putExtra("title", activity.getString(2131165509));
			activity.startActivity(intent1);
			break;
		case R.id.unit_set:
			activity.startActivity(new Intent(SettingActivity.mContext, UnitActivity.class));
			break;
		case R.id.account_set:
			activity.startActivity(new Intent(SettingActivity.mContext, SetMainActivity.class));
			break;
		case R.id.settings_about:
			activity.startActivity(new Intent(SettingActivity.mContext, AboutListsenseActivity.class));
			break;
		case R.id.settings_logout:
			// Logout proceeds only through SettingLogoutConfirmListener on the positive button;
			// the other button has no listener.
			activity.showSimpleDialogTips(2131165362, 2131165364, 2131165361, new SettingLogoutConfirmListener(this), 2131165271, null);
			break;
		}

	}
}
