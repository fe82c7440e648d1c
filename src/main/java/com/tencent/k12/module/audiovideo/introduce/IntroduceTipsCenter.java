/*
 * Places an IntroduceTipsView along the bottom of a classroom screen's container, shows it for
 * sixty seconds on request, and subscribes push observers for it. The constructor adds the view
 * and registers observers only when the context is a ClassroomActivity whose layout has that
 * container; otherwise tipsView stays null, but showTips still runs its timer and report. showTips
 * and closeTips share one Timer, which is always cancelled before a new one is made. courseId and
 * lessonId, set by setCourseInfo, are zero until set and are read by showTips for its exposure
 * report.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IntroduceTipsCenter {
    private static final String TAG = "IntroduceTipsCenter";
    CSPush.CSPushObserver pushObserver;
    CSPush.CSPushObserver invitePushObserver;
    private IntroduceTipsView.onInviteListener tipsInviteListener;
    ShowInviteListener inviteListener;
    private IntroduceTipsView tipsView;
    private Timer timer;
    private TimerTask timerTask;
    int courseId;
    long lessonId;

    public IntroduceTipsCenter(Context context) {
        pushObserver = new TipsPushObserver(this, new EventObserverHost());
        invitePushObserver = new IntroducePushObserver(this, null);
        tipsInviteListener = new TipsInviteListener(this);
        // A context that is not a ClassroomActivity skips all setup without logging.
        if (context instanceof ClassroomActivity) {
            Activity activity = (Activity) context;
            FrameLayout container = (FrameLayout) activity.findViewById(R.id.recommond_class_container);
            if (container != null) {
                tipsView = new IntroduceTipsView(context);
                tipsView.setListener(tipsInviteListener);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.START;
                container.addView(tipsView, params);
                registerPushObservers();
            } else {
                LogUtils.d(TAG, "no container view in activity, return");
                return;
            }
        }
    }

    public void showTips() {
        if (tipsView != null) tipsView.show();
        // Cancelling first means a second showTips restarts the 60-second countdown instead of
        // stacking timers. A cancelled Timer cannot be reused, so cancelCloseTimer clears both
        // fields and initTimer builds new ones.
        cancelCloseTimer();
        initTimer();
        timer.schedule(timerTask, 60 * 1000);
        // The exposure is reported on every call, even when the view is already shown and its show
        // returns early.
        IntroduceReport.exposeTeacherInvite(courseId, lessonId, "live");
    }

    public void closeTips() {
        // Only a visible view is animated out, but the timer is cancelled either way.
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.close();
        }
        cancelCloseTimer();
    }

    // 注册课堂推送监听
    private void registerPushObservers() {
        // Code 260 goes to the tips observer, and codes 20, 14, 21 and 24 share the invite
        // observer. unRegisterObserver must list the same pairs.
        CSPush.register("260", pushObserver);
        CSPush.register("20", invitePushObserver);
        CSPush.register("14", invitePushObserver);
        CSPush.register("21", invitePushObserver);
        CSPush.register("24", invitePushObserver);
    }

    public void setInviteListener(ShowInviteListener listener) {
        inviteListener = listener;
    }

    private void initTimer() {
        if (timer == null || timerTask == null) {
            timer = new Timer();
            timerTask = new CloseTipsTimerTask(this);
        }
    }

    public void cancelCloseTimer() {
        if (timer != null || timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * These unregistrations run whether or not the constructor registered anything.
     */
    public void unRegisterObserver() {
        CSPush.unregister("260", pushObserver);
        CSPush.unregister("20", invitePushObserver);
        CSPush.unregister("14", invitePushObserver);
        CSPush.unregister("21", invitePushObserver);
        CSPush.unregister("24", invitePushObserver);
    }

    public void setCourseInfo(int courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public interface ShowInviteListener {
        void onShowInvite();
    }
}
