package com.tencent.k12.module.webapi;

import android.view.View;

import com.tencent.k12.common.misc.HomeWatcherReceiver;

class WebOpenUrlExHomeKeyWatcher implements HomeWatcherReceiver.IHomeKeyWatcher {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExHomeKeyWatcher(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(String reason) {
        if (mActivity.layer == null || mActivity.layer.getVisibility() != View.VISIBLE) {
            return;
        }
        mActivity.layer.setVisibility(View.GONE);
        mActivity.pendingShowLayer = true;
    }
}
