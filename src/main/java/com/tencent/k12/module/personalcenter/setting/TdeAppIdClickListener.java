/*
 * Click handler on the TDE settings screen that asks the activity to show its app id selector,
 * whichever view was clicked.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class TdeAppIdClickListener implements View.OnClickListener {
    final TDESettingActivity activity;

    TdeAppIdClickListener(TDESettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAppIdSelector();
    }
}
