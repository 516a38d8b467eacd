/*
 * Writes the weight popup's two values into the two weight fields. In kg the second value is
 * padded to two digits, e.g. 70 and 5 show as "70" and "05", which SignupConfirmListener reads
 * back as 70 + 5/100 = 70.05.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.ui.UITemporaryData;

class WeightPickerConfirmListener implements View.OnClickListener {

    final NewUserMessageActivity activity;

    WeightPickerConfirmListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mWeightFirst.setText(new StringBuilder(String.valueOf(this.activity.mPopWeight.getFirstValue())).toString());
        int secondValue = this.activity.mPopWeight.getSecondValue();
        if ("kg".equals(UITemporaryData.account.weightUnit) && secondValue < 10) {
            this.activity.mWeightSecond.setText("0" + secondValue);
        } else {
            this.activity.mWeightSecond.setText("" + secondValue);
        }
    }
}
