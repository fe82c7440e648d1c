/*
 * Tracks whether a live class is in progress and shows this on the course-table tab. init
 * registers two event observers and fetches home data. Each fetch result reaches
 * UnreadMsgFetchListener, which calls updateUi and then delayCheckLiving; the posted
 * LivingCheckRunner repeats the check every 60 seconds on the UI thread. homeData, noLiveCount and
 * delayCheckScheduled are shared with those helper classes, which read and write them directly.
 * Polling stops after two checks in a row find no live course. A live-begin event, a course-table
 * fetch event or onLoginSuccess starts it again.
 */
package com.tencent.k12.module.homepage;

import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;
import com.tencent.k12.module.push.PushModule;
import com.tencent.k12.module.push.pushcontroller.PushCourseReminderController;

/**
 * 课表tab状态管理器
 * 负责检查直播状态并更新课表tab
 */
public class FrameworkTabStateMgr {
    private static final String TAG = "FrameworkTabStateMgr";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FrameworkTabStateMgr sInstance = new FrameworkTabStateMgr();

    public static FrameworkTabStateMgr getInstance() {
        return sInstance;
    }

    /**
     * Written by UnreadMsgFetchListener and cleared by LivingCheckRunner when no course is live;
     * while it is null, the next runner refetches instead of reusing it.
     */
    HomeDataFetcher.HomeData homeData; // 首页数据

    /**
     * Counts consecutive checks that found no live course; delayCheckLiving stops scheduling at 2.
     * Example: a fetch finds none (1), the 60-second run finds none (2), and polling ends.
     */
    int noLiveCount = 0; // 没有直播计数器

    /**
     * True while a LivingCheckRunner is posted and has not yet run, which keeps at most one runner
     * pending.
     */
    boolean delayCheckScheduled = false;// shi fou yi jing schedule

    private EventObserverHost eventHost = new EventObserverHost();

    private EventObserver liveBeginObserver = new FrameworkLiveBeginObserver(this, eventHost);
    private EventObserver courseTableObserver = new FrameworkCourseTableObserver(this, eventHost);

    private FrameworkTabStateMgr() {
    }

    public void init() {
        LogUtils.i(TAG, "init");
        // 注册上课事件
        EventMgr.getInstance().addEventObserver("ev_live_class_begin", liveBeginObserver);
        // 注册课表事件
        EventMgr.getInstance().addEventObserver("ev_coursetable_fetchdata", courseTableObserver);
        fetchUnreadMsg();
    }

    public void uninit() {
        LogUtils.i(TAG, "uninit");
        // 反注册上课事件
        EventMgr.getInstance().delEventObserver("ev_live_class_begin", liveBeginObserver);
        // 反注册课表事件
        EventMgr.getInstance().delEventObserver("ev_coursetable_fetchdata", courseTableObserver);
        // Cancels any pending runner. The count is then set above the limit of 2, so later
        // delayCheckLiving calls stop until checkLiving, a live-begin event or a fetch that finds
        // a live course resets it.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(delayCheckRunnable);
        noLiveCount = 99;
        delayCheckScheduled = false;
    }

    public void onLoginSuccess() {
        LogUtils.i(TAG, "on login success");
        checkLiving();
    }

    final void checkLiving() {
        LogUtils.i(TAG, "checkLiving");
        // Resetting before the fetch lets its result schedule checks again even if polling had
        // stopped.
        noLiveCount = 0;
        fetchUnreadMsg();
    }

    final void delayCheckLiving() {
        LogUtils.i(TAG, "delayCheckLiving");
        if (delayCheckScheduled) {
            LogUtils.i(TAG, "delayCheckLiving already running");
            return;
        }

        if (noLiveCount >= 2) {
            LogUtils.i(TAG, "delayCheckLiving no live too much, stop timer");
            delayCheckScheduled = false;
            return;
        }

        // The flag is set only when the post succeeds, so a rejected post leaves later calls free
        // to try again.
        if (ThreadMgr.getInstance().getUIThreadHandler().postDelayed(delayCheckRunnable, 60000L)) {
            LogUtils.i(TAG, "delayCheckLiving wait for next check");
            delayCheckScheduled = true;
        }
    }

    /**
     * One runner instance is reused for every post, which lets uninit cancel it with
     * removeCallbacks.
     */
    private Runnable delayCheckRunnable = new LivingCheckRunner(this);

    final void fetchUnreadMsg() {
        LogUtils.i(TAG, "fetch unreadmsg");
        HomeDataFetcher.getInstance().fetchMsg(new UnreadMsgFetchListener(this));
    }

    final void updateUi() {
        // showLiveDialog is called on every check that finds a live course, not only the first
        // one.
        if (hasLivingCourse()) {
            LogUtils.i(TAG, "updataUI living");
            showLiveDialog(homeData);
            updateTabText(true);
        } else {
            LogUtils.i(TAG, "updataUI not living");
            updateTabText(false);
        }
    }

    final boolean hasLivingCourse() {
        if (homeData == null) {
            LogUtils.i(TAG, "mHomeData is null");
            return false;
        }

        if (homeData.liveClass == null) {
            LogUtils.i(TAG, "mHomeData.mLiveCourse is null");
            return false;
        }

        if (TextUtils.isEmpty(homeData.liveClass.jumpUrl)) {
            LogUtils.i(TAG, "mHomeData.mLiveCourse.mJumpUrl is empty");
            return false;
        }

        // Compares in whole seconds and both bounds are inclusive. Example: startTime 1000 and
        // endTime 4600 count as live for now values 1000 through 4600, but not for 4601.
        int now = (int) (KernelUtil.currentTimeMillis() / 1000);
        if (now < homeData.liveClass.startTime || now > homeData.liveClass.endTime) {
            LogUtils.i(TAG, "mHomeData.mLiveCourse is out of coursetime");
            return false;
        }

        LogUtils.i(TAG, "has living course");
        return true;
    }

    void updateTabText(final boolean isLiving) {
        LogUtils.i(TAG, "updateTabText %s", isLiving ? "true" : "false");

        // Tab index 2 is fixed here; an empty string makes TabHelper restore the default
        // course_table_tab label.
        TabHelper.setTabText(2, isLiving ? "直播中" : "");
    }

    private void showLiveDialog(HomeDataFetcher.HomeData data) {
        LogUtils.i(TAG, "show dlg");
        // Builds a push message locally from the live class title and jump URL, with fixed values
        // in the other fields, and hands it to the course reminder controller. It is only reached
        // after hasLivingCourse returned true, so liveClass is non-null and jumpUrl is non-empty.
        PushMsgData msgData = new PushMsgData(0, -1L);
        msgData.put("message", data.liveClass.title);
        msgData.put("time", "0");
        msgData.put("url", data.liveClass.jumpUrl);
        msgData.put("id", "123456");
        msgData.put("tl", "1");
        PushCourseReminderController ctrler = new PushCourseReminderController();
        ctrler.onNotify("1", msgData, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_EITHER);
    }
}
