/*
 * Click handler that forwards every tap on its view to the about screen it was built with, leaving
 * that screen's handleDebugClick to decide what the tap does.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class AboutAppRefreshClickListener implements View.OnClickListener {
    final AboutAppActivity activity;
    AboutAppRefreshClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleDebugClick();
    }
}
