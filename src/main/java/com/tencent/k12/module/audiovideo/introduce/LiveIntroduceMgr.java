/*
 * Decides which dialog to show when a learner leaves a live class, and drives the intro poster.
 * Callers set the course, lesson, term, times and course type, then call showExitDialog. It asks
 * LiveIntroduceUtil for a phase and opens the matching dialog: the intro dialog near or just after
 * the end of a type 1 class, the report dialog during a type 1 class, or the simple dialog for
 * type 2. Network calls go through one lazily created LiveIntroduceRequester, and results come
 * back through listener objects built around this manager. randomFetchIntroInfo schedules a
 * delayed fetch on the UI thread, and onDestroy cancels it.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.Context;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

public class LiveIntroduceMgr {

    private final String tag = "LiveIntroduceMgr";
    private long classBeginTime;
    private long classEndTime;
    /**
     * Passed to LiveIntroduceUtil, where 0 matches no type, so showExitDialog shows nothing until
     * setCourseType is called.
     */
    private int courseType = 0;
    /**
     * Chosen in randomFetchIntroInfo as a whole number from 0 to 299.
     */
    private int randomFetchDuration = 0; //秒
    boolean shouldShowIntro = true; // 是否标识可展示上课介绍弹窗
    private final String shownTodayKey = "has_shown_introduce_today";
    public boolean introEnabled = false;
    /**
     * Starts as true, so the intro dialog is suppressed until setIsHideIntroduceDialog(false) is
     * called.
     */
    private boolean hideIntroduceDialog = true;

    int termId;
    int lessonId;
    int courseId;

    /**
     * Compared with the current time: while it is under 60 seconds old, the cached counts below
     * are shown instead of a new fetch. Because it starts at 0, the first dialog always fetches.
     */
    long lastFetchTime;
    int lessonDuration;
    int lessonInventCount;
    int creditCount;

    LiveInfoDialog infoDialog;
    LiveSimpleInfoDialog simpleInfoDialog;
    IntroduceView introduceView;
    LiveIntroduceRequester requester;
    onBackListener backListener;
    /**
     * Each listener is created once with this manager and reused for every request of its kind.
     */
    LiveIntroduceRequester.IntroduceFetchListener introFetchListener = new RandomFetchListener(this);
    private LiveIntroduceRequester.IntroduceFetchListener introDialogFetchListener = new ConsultUrlFetchListener(this);
    private LiveIntroduceRequester.IntroduceFetchListener posterFetchListener = new PushFetchListener(this);
    private LiveIntroduceRequester.LiveInfoFetchListener liveInfoFetchListener = new LiveInfoReportListener(this);
    private LiveIntroduceRequester.LiveInfoFetchListener liveSimpleFetchListener = new LiveInfoFetchCallback(this);

    private LiveIntroduceMgr.CloseRoomCallback closeRoomCallback = new CloseRoomListener(this);

    //通过退出分阶段判断弹窗展示
    public int showExitDialog(Context context) {
        // Returns 0 for a null context and also when the intro dialog is suppressed, so a result
        // of 0 means no dialog was opened; otherwise the phase from LiveIntroduceUtil is returned.
        if (null == context) {
            return 0;
        }
        int curType = LiveIntroduceUtil.checkDialogType(classBeginTime, classEndTime, courseType);
        switch (curType) {
            case 1: // LiveIntroduceUtil.TYPE_ENDING
                // The hide flag and shouldShowIntro must both allow the dialog; if either blocks
                // it, the method returns 0 rather than 1.
                if(hideIntroduceDialog){
                    LogUtils.i(tag,"mIsHideIntroduceDialog"+hideIntroduceDialog);
                    return 0;
                }
                if (!shouldShowIntro) {
                    LogUtils.d(tag, "should not show IntroDlg");
                    return 0;
                }
                showIntroduceDialog(context);
                break;
            case 2: // LiveIntroduceUtil.TYPE_IN_CLASS
                showLiveInfoDialog(context);
                break;
            case 3: // LiveIntroduceUtil.TYPE_LEAVE_EARLY
                showSimpleInfoDialog(context);
                break;
            default:
                break;
        }
        return curType;
    }

    /**
     * 展示上课介绍弹窗
     */
    private void showIntroduceDialog(Context context) {

        // The dialog is shown right away while the share info fetch runs; that fetch may be
        // answered from IntroInfoCache.
        final IntroduceDialog introduceDialog = new IntroduceDialog(context);
        if (null == requester) {
            requester = new LiveIntroduceRequester();
        }

        requester.fetchIntroduceInfo(termId, lessonId, introDialogFetchListener);
        introduceDialog.setOnClickListener(new IntroduceDialogListener(this, introduceDialog));
        introduceDialog.setOnDismissListener(new DialogDismissListener(this));
        introduceDialog.show();

        // Records the display under a per-lesson key: lesson 42 gives
        // "42has_shown_introduce_today", and checkShowIntroDlg reads the same key.
        UserDB.writeUserValueAsync(null,lessonId + shownTodayKey, shownTodayKey);
        //曝光设置
        IntroduceReport.exposeAutoInvite(courseId,lessonId);
    }

    /**
     * 展示系统课介绍弹窗
     */
    private void showLiveInfoDialog(Context context) {
        if (null == requester) {
            requester = new LiveIntroduceRequester();
        }
        infoDialog = new LiveInfoDialog(context);
        infoDialog.setOnClickListener(new MgrDialogClickListener(this));


        // The test is strictly greater than, so a fetch made exactly 60 s ago still counts as
        // fresh and the cached counts are used.
        if (System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
            requester.fetchLiveInfo(courseId, lessonId, liveInfoFetchListener);

        } else {
            LogUtils.d(tag, "fetch live info duration less than 60s, use cache");
            infoDialog.setLiveReportInfo(lessonDuration, lessonInventCount, creditCount);
        }
        infoDialog.show();
        IntroduceReport.exposeAutoStay(courseId,lessonId);
    }


    /**
     * 展示外教简单弹窗
     */
    private void showSimpleInfoDialog(Context context) {
        if (null == requester) {
            requester = new LiveIntroduceRequester();
        }
        simpleInfoDialog = new LiveSimpleInfoDialog(context);
        simpleInfoDialog.setOnClickListener(new SimpleDialogClickListener(this));


        // Same 60-second rule as showLiveInfoDialog, sharing lastFetchTime and lessonDuration with
        // it.
        if (System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
            requester.fetchLiveInfo(courseId, lessonId, liveSimpleFetchListener);
        } else {
            LogUtils.d(tag, "fetch live info duration less than 60s, use cache");
            simpleInfoDialog.setTimeDuration(lessonDuration);
        }
        simpleInfoDialog.show();
        IntroduceReport.exposeAutoStay(courseId,lessonId);
    }

    //加载并显示推送弹窗
    public void showIntroducePoster(String url) {

        if (null != introduceView) {
            // The poster view is made visible as a teacher invite before its content is fetched.
            introduceView.showPoster(false);
        }
        if (null == requester) {
            requester = new LiveIntroduceRequester();
        }
        requester.fetchIntroduceInfo(termId, lessonId, posterFetchListener);
    }

    //隐藏海报弹窗
    public void hidePoster() {
        // Does nothing until setIntroduceView has been called.
        if (null != introduceView)
            introduceView.hidePoster();
    }

    public void setCourseId(int cid) {
        // The ids reach the view only if it is already set, and setIntroduceView does not copy
        // them, so the view should be set before the ids.
        courseId = cid;
        if (null != introduceView)
            introduceView.setCourseId(cid);

    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
        if (null != introduceView) {
            introduceView.setLessonId(lessonId);
        }
    }


    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setClassBeginTime(long beginTime) {
        classBeginTime = beginTime;
    }

    /**
     * 设置课结束时间
     */
    public void setClassEndTime(long classEndTime) {
        this.classEndTime = classEndTime;
    }

    /**
     * 设置课程类型
     * 1为系统课,2为外教课
     */
    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
    public void setIsHideIntroduceDialog(boolean isHide) {
        this.hideIntroduceDialog = isHide;
    }

    public void setIntroduceView(IntroduceView view) {
        introduceView = view;
        // The view must not be null; it receives the shared close-room callback here.
        introduceView.setCloseDelegate(closeRoomCallback);
    }

    public void setOnBackListener(onBackListener backListener) {
        this.backListener = backListener;
    }
    //检查当天是否已展示上课介绍弹窗
    public void checkShowIntroDlg(long lessonId) {
        //retrieve today's info about introduce dialog
        UserDB.readUserValueAsync(new ShownTodayCallback(this,lessonId),lessonId + shownTodayKey);

    }
    //进行随机拉取
    public void randomFetchIntroInfo(int lessonId, int termId) {

        this.lessonId = lessonId;
        this.termId = termId;
        // Math.random() is below 1, so the delay is 0 to 299 whole seconds; for example, 0.5 gives
        // 150 s, posted as 150000 ms.
        randomFetchDuration = (int) (Math.random() * 60 * 5);
        LogUtils.d(tag, "mRandomFetchDuration = " + randomFetchDuration);
        // onDestroy removes this runnable by the same reference, so it must stay this one field
        // instance.
        ThreadMgr.postToUIThread(randomFetchRunnable, randomFetchDuration * 1000);
    }

    private Runnable randomFetchRunnable = new RandomFetchTask(this);

    public IntroduceView getIntroduceView() {

        return introduceView;
    }

    public void onDestroy() {
        // Cancels a pending random fetch and clears the shared intro cache, so that a later
        // session cannot reuse this one's answer.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(randomFetchRunnable);
        IntroInfoCache.getInstance().setIntroInfo(null);
    }

    public interface onBackListener {
        void onDismiss();

        void onBack();
    }

    interface CloseRoomCallback {
        /**
         * Implemented here by CloseRoomListener and handed to IntroduceView, which calls it on the
         * first share of an auto-invite poster.
         */
        void setNeedCloseRoom();
    }
}
