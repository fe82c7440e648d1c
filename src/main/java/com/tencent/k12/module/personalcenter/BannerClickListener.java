/*
 * Forwards a banner tap to the home view's mobile support presenter, passing it the context of the
 * home view's content layout.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;

    BannerClickListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onClick(View v) {
        homeView.mobileSupportPresenter.handleBannerClick(homeView.contentLayout.getContext());
    }
}
