/*
 * Applies fetched home data to the tab red dots. It stores the data in TabRedPointMgr and shows
 * the course-table dot when hasPlayback is set. It shows the personal dot for unread messages, a
 * QQ level task or a bound parent.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;

class TabRedPointDataListener implements HomeDataFetcher.OnDataFetchListener {

    final TabRedPointMgr manager;

    TabRedPointDataListener(TabRedPointMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onFetched(HomeDataFetcher.HomeData aData) {
        if (aData != null) {
            manager.homeData = aData;
            boolean hasPreClass = aData.hasPreclass;
            boolean hasPlayback = aData.hasPlayback;// 课表tab红点
            boolean hasMy = aData.hasMsg > 0 || aData.hasQqlevelTask || aData.hasBindParent > 0;// 我的tab红点
            TabHelper.showCourseTableRedPoint(hasPlayback);
            TabHelper.showPersonalRedPoint(hasMy);
        }

        // Runs after the personal dot is set and also when the data is null, so a pending policy
        // update turns that dot on even if hasMy was false.
        manager.showPolicyRedPoint();
    }
}
