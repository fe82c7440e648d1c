/*
 * When a home-key broadcast arrives while the mask layer is visible, hides the mask and sets
 * pendingMaskShow. If there is no mask, or it is already hidden, it does nothing.
 */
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
        if (mActivity.maskLayer == null || mActivity.maskLayer.getVisibility() != View.VISIBLE) {
            return;
        }
        mActivity.maskLayer.setVisibility(View.GONE);
        mActivity.pendingMaskShow = true;
    }
}
