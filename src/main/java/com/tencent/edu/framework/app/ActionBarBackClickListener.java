/*
 * Click handler that the common action bar binds to its back button. It finishes the bar's context
 * when that context is an Activity, and otherwise does nothing.
 */
package com.tencent.edu.framework.app;

import android.app.Activity;
import android.view.View;

class ActionBarBackClickListener implements View.OnClickListener {

    final CommonActionBar bar;

    ActionBarBackClickListener(CommonActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.context instanceof Activity) {
            ((Activity) bar.context).finish();
        }
    }
}
