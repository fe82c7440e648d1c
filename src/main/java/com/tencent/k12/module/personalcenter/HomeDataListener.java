/*
 * Applies fetched home data to the home view: the message badge, the grade, the order and coupon
 * counts, and the red points tied to a parent binding.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.module.homepage.TabHelper;
import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;

class HomeDataListener implements HomeDataFetcher.OnDataFetchListener {
    final HomePageMyHomeLayoutView homeView;

    HomeDataListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onFetched(HomeDataFetcher.HomeData homeData) {
        if (homeData == null) {
            return;
        }

        // The message item may be absent, so its badge is updated only when it exists.
        if (homeView.messageItem != null) {
            homeView.messageItem.setBadgeNumber(homeData.hasMsg, true);
        }
        homeView.updateGrade(homeData.grade);
        homeView.updateNumbers(homeData.orderNum, homeData.couponNum);

        //有绑定关系时，在我的的tab加红点
        if (homeData.hasBindParent != 0) {
            // 展示个人中心 tab红点
            TabHelper.showPersonalRedPoint(true);
        }
        // The tab red point is only ever turned on here, but the user info red point is also
        // cleared when hasBindParent is 0.
        homeView.showUserInfoRedPoint(homeData.hasBindParent != 0);
    }
}
