/*
 * Click listener that passes a view click to the activity's own back handling, so it behaves like
 * the system back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BackPressListener implements View.OnClickListener {

    final NewUserMessageActivity activity;

    BackPressListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
