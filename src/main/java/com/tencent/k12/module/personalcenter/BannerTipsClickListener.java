/*
 * Dismisses the banner tips view on tap and records through MobileLoginManager that the tips have
 * been shown.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class BannerTipsClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;
    final View tipsView;

    BannerTipsClickListener(HomePageMyHomeLayoutView view, View tipsView) {
        homeView = view;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        // Hides the tips view given at construction, not the clicked view v.
        this.tipsView.setVisibility(View.GONE);
        MobileLoginManager.setShownBannerTips(true);
    }
}
