/*
 * Keeps the home page tab red dots in step with server data and events. init registers login,
 * new-playback and tab-changed observers on EventMgr and fetches once. Each fetch hands its result
 * to TabRedPointDataListener, which stores homeData and sets the dots. uninit removes the same
 * three observers under the same event names.
 */
package com.tencent.k12.module.homepage;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

/**
 * 首页tab的红点业务
 */
public class TabRedPointMgr {
    /**
     * Created eagerly at class load; the three observers are bound to this instance and share one
     * EventObserverHost.
     */
    private static TabRedPointMgr sInstance = new TabRedPointMgr();

    public static TabRedPointMgr getInstance() {
        return sInstance;
    }

    /**
     * Holds the last non-null result stored by TabRedPointDataListener; it is null until the first
     * fetch that returns data.
     */
    HomeDataFetcher.HomeData homeData;

    private EventObserverHost eventHost = new EventObserverHost();

    private EventObserver loginObserver = new TabRedPointLoginObserver(this, eventHost);
    private EventObserver playbackObserver = new TabRedPointCourseObserver(this, eventHost);
    private EventObserver tabChangedObserver = new HomePageRedPointObserver(this, eventHost);

    public void init() {
        // 登录事件
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        // 新回放
        EventMgr.getInstance().addEventObserver("ev_new_playback", playbackObserver);
        // tab切换事件
        EventMgr.getInstance().addEventObserver("ev_homepage_tab_changed", tabChangedObserver);
        fetchData();
    }

    public void uninit() {
        // 反注册登录事件
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        // 反注册新回放
        EventMgr.getInstance().delEventObserver("ev_new_playback", playbackObserver);
        // 反注册tab切换事件
        EventMgr.getInstance().delEventObserver("ev_homepage_tab_changed", tabChangedObserver);
    }

    public void fetchData() {
        // Each call starts a new fetch with a fresh listener, and the result arrives through
        // onFetched.
        HomeDataFetcher.getInstance().fetchMsg(new TabRedPointDataListener(this));
    }

    final void showPolicyRedPoint() {
        // This can only turn the personal dot on and never hides it, so a dot that is already
        // shown stays.
        if (SettingUtil.getIsFirstUpdateForPolicy()) {
            TabHelper.showPersonalRedPoint(true);
        }
    }
}
