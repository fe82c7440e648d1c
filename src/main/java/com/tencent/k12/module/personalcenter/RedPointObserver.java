/*
 * Mirrors the mobile red point status onto the home view's setting red point: true shows it, and
 * false sets it to GONE so it leaves the layout.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.module.mobile.helper.MobileRedPointManager;

class RedPointObserver implements MobileRedPointManager.IObserver {
    final HomePageMyHomeLayoutView homeView;

    RedPointObserver(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void updateStatus(boolean show) {
        homeView.settingRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
