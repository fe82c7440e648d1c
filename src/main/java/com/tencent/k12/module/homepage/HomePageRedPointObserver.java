/*
 * Refreshes the red dot of the currently selected home tab on each event: the personal center tab
 * follows the shared manager's message count, and any other tab simply has its dot cleared.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

/**
 * 事件触发时刷新当前Tab的红点
 */
class HomePageRedPointObserver extends EventObserver {
    /**
     * Shared manager whose homeData is read on every event; homeData may be null, which is handled
     * below.
     */
    final TabRedPointMgr tabRedPointMgr;
    HomePageRedPointObserver(TabRedPointMgr tabRedPointMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.tabRedPointMgr = tabRedPointMgr;
    }
    @Override
    public void onEvent(String key, Object var) {
        // 个人中心是否显示红点
        if (TabHelper.getCurTabIndex() == HomePageActivity.HomePageTabInfo.HomePage_Tab_PersonalCenter.ordinal()) {
            // With no home data yet, the personal center dot stays hidden.
            if (tabRedPointMgr.homeData == null) {
                TabHelper.showPersonalRedPoint(false);
            } else {
                // Any positive hasMsg, e.g. 1, shows the dot; zero hides it.
                TabHelper.showPersonalRedPoint(tabRedPointMgr.homeData.hasMsg > 0);
            }
            // Clears the first-update policy flag once; later events find it false and skip the
            // write.
            if (SettingUtil.getIsFirstUpdateForPolicy()) {
                SettingUtil.saveIsFirstUpdateForPolicy(false);
            }
        } else {
            // 其他Tab直接消除当前Tab的红点
            TabHelper.showRedPoint(TabHelper.getCurTabIndex(), false);
        }
    }
}
