/*
 * Reacts to the Home key broadcast. The reason string is ignored, so every broadcast delivered
 * here gets the same handling.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import com.tencent.k12.common.misc.HomeWatcherReceiver;

/**
 * Home键监听
 */
class HomeKeyWatcher implements HomeWatcherReceiver.IHomeKeyWatcher {
    final WebOpenUrlActivity activity;

    HomeKeyWatcher(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(String reason) {
        // 正在显示时先隐藏，并记下这一状态
        if (activity.overlayLayer != null && activity.overlayLayer.getVisibility() == View.VISIBLE) {
            activity.overlayLayer.setVisibility(View.GONE);
            // A null or already hidden layer leaves layerPendingShow untouched.
            activity.layerPendingShow = true;
        }
    }
}
