/*
 * Observer that shows or hides one view on the setting screen when the mobile red point status
 * changes. The view is visible when a red point is needed and gone otherwise.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.module.mobile.helper.MobileRedPointManager;

class RedPointObserver implements MobileRedPointManager.IObserver {
    final SettingActivity activity;
    final View view;

    RedPointObserver(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void updateStatus(boolean isNeedToShowRP) {
        // With a null view, updates do nothing.
        if (view != null) {
            view.setVisibility(isNeedToShowRP ? View.VISIBLE : View.GONE);
        }
    }
}
