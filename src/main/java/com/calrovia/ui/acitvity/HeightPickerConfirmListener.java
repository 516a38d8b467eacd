/*
 * Writes the height popup's two values into the two height fields. In metres the second value is
 * padded to two digits, e.g. 1 and 5 show as "1" and "05", which SignupConfirmListener reads back
 * as 1*100+5 = 105.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.ui.UITemporaryData;

class HeightPickerConfirmListener implements View.OnClickListener {

    final NewUserMessageActivity activity;

    HeightPickerConfirmListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mHeightFirst.setText(new StringBuilder(String.valueOf(this.activity.mPopHeight.getFirstValue())).toString());
        int secondValue = this.activity.mPopHeight.getSecondValue();
        if ("m".equals(UITemporaryData.account.heightUnit) && secondValue < 10) {
            this.activity.mHeightSecond.setText("0" + secondValue);
        } else {
            this.activity.mHeightSecond.setText("" + secondValue);
        }
    }
}
