/*
 * Switches the web page activity to landscape and hides its action bar root view;
 * PortraitOrientationRunnable undoes both.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.content.pm.ActivityInfo;

import com.tencent.k12.module.webapi.WebOpenUrlActivity;

class LandscapeOrientationRunnable implements Runnable {
    final NativeMethodInvokeHelper.SetLandscapeHandler helper;
    final WebOpenUrlActivity activity;

    LandscapeOrientationRunnable(NativeMethodInvokeHelper.SetLandscapeHandler helper, WebOpenUrlActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        // activity must be non-null, since nothing here guards against null.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.isShowActionBarRootView(false);
    }
}
