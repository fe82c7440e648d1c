/*
 * Returns the web page activity to portrait and shows its action bar root view again, undoing
 * LandscapeOrientationRunnable.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.content.pm.ActivityInfo;

import com.tencent.k12.module.webapi.WebOpenUrlActivity;

class PortraitOrientationRunnable implements Runnable {
    final NativeMethodInvokeHelper.SetLandscapeHandler helper;
    final WebOpenUrlActivity activity;

    PortraitOrientationRunnable(NativeMethodInvokeHelper.SetLandscapeHandler helper, WebOpenUrlActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        // activity must be non-null, since nothing here guards against null.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.isShowActionBarRootView(true);
    }
}
