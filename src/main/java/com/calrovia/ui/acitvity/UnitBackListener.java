/*
 * Click handler that sends UnitActivity's back control through onBackPressed, matching the system
 * Back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class UnitBackListener implements View.OnClickListener {
  final UnitActivity activity;

  UnitBackListener(UnitActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView) {
    this.activity.onBackPressed();
  }
}
