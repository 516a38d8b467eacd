/*
 * Click listener that finishes NewUserMessageActivity directly, without going through its back
 * handling.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

    final NewUserMessageActivity activity;

    FinishActivityListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
