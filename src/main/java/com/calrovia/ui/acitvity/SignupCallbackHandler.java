/*
 * Receives the result of the local signup started by SignupConfirmListener. On failure it shows a
 * dialog whose button closes the screen. On success it saves the chosen weight and height units,
 * stores login details in shared preferences according to login type, broadcasts SIGNUP_SUCCESS,
 * opens MainActivity and finishes the signup screen.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.storage.SignupCallBack;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.ui.UITemporaryData;

class SignupCallbackHandler implements SignupCallBack {

    final SignupConfirmListener signupTask;

    SignupCallbackHandler(SignupConfirmListener signupConfirmListener) {
        this.signupTask = signupConfirmListener;
    }

    @Override
    public void onFail() {
        this.signupTask.activity.showSimpleDialogTips(2131165360, 2131165354, 2131165361, new SignupFailDialogListener(this), 0, null);
    }

    @Override
    public void onSuccess() {
        // Units follow the checked buttons; if neither button of a pair is checked, that stored
        // unit is left unchanged.
        if (this.signupTask.activity.lbUnit.isChecked()) {
            this.signupTask.activity.myLocalData.setWeightUnit("lb");
        } else if (this.signupTask.activity.kgUnit.isChecked()) {
            this.signupTask.activity.myLocalData.setWeightUnit("kg");
        }
        if (this.signupTask.activity.ftUnit.isChecked()) {
            this.signupTask.activity.myLocalData.setHeightUnit("ft");
        } else if (this.signupTask.activity.mUnit.isChecked()) {
            this.signupTask.activity.myLocalData.setHeightUnit("m");
        }
        // loginType 0 stores the username and the password passed in the activity's intent. Any
        // other type stores the binding's access token, the account username and the
        // automatic-login flag instead.
        if (UITemporaryData.accountBinding.loginType == 0) {
            AccessSharedPreferences.saveProperty(this.signupTask.activity.getApplicationContext(), "username", UITemporaryData.account.username);
            AccessSharedPreferences.saveProperty(this.signupTask.activity.getApplicationContext(), "password", this.signupTask.activity.getIntent().getStringExtra("password"));
        } else {
            AccessSharedPreferences.saveProperty(this.signupTask.activity.getApplicationContext(), "aliToken", UITemporaryData.accountBinding.accessToken);
            AccessSharedPreferences.saveProperty(this.signupTask.activity.getApplicationContext(), "aliAccount", UITemporaryData.account.username);
            AccessSharedPreferences.saveProperty(this.signupTask.activity.getApplicationContext(), "automatic_login", UITemporaryData.ALI_AUTOMATIC_LOGIN);
        }
        // SIGNUP_SUCCESS is broadcast so any receiver registered for it can react before the main
        // screen opens.
        Intent intent = new Intent(UITemporaryData.SIGNUP_SUCCESS);
        this.signupTask.activity.sendBroadcast(intent);
        Intent intent2 = new Intent(NewUserMessageActivity.mContext, MainActivity.class);
        this.signupTask.activity.startActivity(intent2);
        this.signupTask.activity.finish();
    }
}
