/*
 * Calls updateHideState on the home view for every event it receives and logs each one; neither
 * the key nor the payload is read.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class UserIdentityEventObserver extends EventObserver
{
    final HomePageMyHomeLayoutView homeView;
    UserIdentityEventObserver(HomePageMyHomeLayoutView homeView, EventObserverHost host) {
        super(host);
        this.homeView = homeView;
    }

    @Override
    public void onEvent(String key, Object event) // 监听用户身份切换更改UI
    {
        LogUtils.i("HOME_ME", "EVENT_USER_IDENTITY, courseLesson");
        homeView.updateHideState();
    }
}
