/*
 * Schedules and throttles periodic update checks for OfflinePackageMgr and CSCMgr. init reads the
 * two intervals, registers the login, background and foreground observers, and posts checkTask one
 * second later. From then on the task reposts itself every checkIntervalMs; the background
 * observer cancels it and the foreground observer posts it again. lastCheckTime is shared with the
 * task, which sets it, and isCheckAllowed reads it. unInit, which also runs on terminate, removes
 * the observers and any pending task.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.observer.LoginObserver;

public class ConfigCheckMgr extends AppMgrBase {
    private static final String logTag = "ConfigCheckMgr";

    //检查配置更新的间隔
    long checkIntervalMs = 10 * 60 * 1000;
    //频率检查的间隔,用于短时间之内控制检查的频率
    private long frequentIntervalMs = 10 * 1000;
    //上次检查的时间
    long lastCheckTime;


    //事件
    private EventObserverHost eventHost = new EventObserverHost();


    public static ConfigCheckMgr getInstance()
    {
        return getAppCore().getAppMgr(ConfigCheckMgr.class);
    }

    /**
     * A remote value of zero or less keeps the defaults of 10 minutes and 10 seconds.
     */
    public void init() {
        //从云控读入检查间隔
        long ins = CSCMgr.getInstance().queryLong("configcheck", "check_internal");
        if (ins > 0) {
            checkIntervalMs = ins;
        }

        long frins = CSCMgr.getInstance().queryInt("configcheck", "frequent_internal");
        if (frins > 0) {
            frequentIntervalMs = frins;
        }

        //添加事件监听
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_InBackground", backgroundObserver);
        EventMgr.getInstance().addEventObserver("ev_InForeground", foregroundObserver);

        //把检查任务加进去
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(checkTask, 1000);
    }


    /**
     * Field initializers run in textual order, so eventHost, declared above, is already set when
     * these observers are built. The observers read mgr.checkTask only when an event arrives, so
     * declaring checkTask further down does no harm.
     */
    private EventObserver backgroundObserver = new BackgroundEventObserver(this, eventHost);


    @Override
    protected void onTerminate() {
        unInit();
    }

    private EventObserver foregroundObserver = new ForegroundEventObserver(this, eventHost);

    private LoginObserver loginObserver = new LoginCompletedObserver(this, eventHost);

    public void unInit() {
        EventMgr.getInstance().delEventObserver("ev_InBackground", backgroundObserver);
        EventMgr.getInstance().delEventObserver("ev_InForeground", foregroundObserver);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(checkTask);

        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
    }

    //checkTask实现周期性检查
    Runnable checkTask = new PeriodicCheckTask(this);

    /**
     * 判断检查时机是否恰当，主要是非频繁地检查
     */
    final boolean isCheckAllowed() {
        // Example: with the default 10000 ms, a run 4000 ms after the last check gives a gap of
        // 4000 and is refused. The first run after start has lastCheckTime 0, so the gap is the
        // whole current time and passes.
        long curTime = System.currentTimeMillis();
        long gap = curTime - lastCheckTime;
        if (gap > frequentIntervalMs) {
            return true;
        } else {
            LogUtils.i(logTag, "check too frequent");
            return false;
        }
    }
}
