/*
 * Calls the activity's startBroadcast when the password field reports Done or an Enter key
 * arrives, then hides the soft keyboard. The event counts as consumed only in that case.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class PasswordEditorActionListener implements
	TextView.OnEditorActionListener
{
  final ConfigWifiActivity activity;

  PasswordEditorActionListener(ConfigWifiActivity activity)
  {
    this.activity = activity;
  }
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    boolean handled = false;
    // event is null for soft-keyboard actions, so it is null-checked first.
    if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
    {
      handled = true;
      // handled is already true at this point, so startBroadcast always receives true here.
      activity.startBroadcast(handled);
      ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.mEtPassword.getWindowToken(), 0);
    }
    // Returning false lets every other editor action keep its default behaviour.
    return handled;
  }
}
