/*
 * Base for a classroom session that tracks foreground, screen and class state for one term.
 * listenEvents registers four app event observers and three push observers, each built around this
 * session and one shared observer host, and unlistenEvents removes them. Class begin and end
 * pushes for the session's term update the teacher uin and class state, then call the abstract
 * hooks that subclasses implement. Pushes for any other term are logged and dropped.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.notify.CourseBackGroundNotifyMgr;

public abstract class EduBaseSession {
    private static final String TAG = "EduBaseSession";

    private static final String TEACHER_UIN_KEY  = "teacher_uin";
    private static final String TEACHER_UID_KEY = "teacher_uid";
    private static final String TERM_ID_KEY = "term_id";
    private static final String CLASS_TIME_KEY = "class_time";
    private static final String STATUS_KEY = "status";
    private static final String STATUS_ZERO = "0";
    private static final String STATUS_ONE = "1";
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private String currTeacherUin;  // 当前老师的uin
    /**
     * Guards listenEvents and unlistenEvents so that a repeated call does not register or remove
     * the observers twice.
     */
    private boolean listening = false;

    boolean inBackground = false;
    boolean screenOff = false; // 是否锁屏

    /**
     * Local wall-clock milliseconds when a matching begin push was accepted; stays 0 until then.
     */
    public long classBeginTime = 0;

    private boolean classStarted = false; // 课程已经开课

    boolean mediaPaused = false;

    Context context;
    EduSession.RequestInfo requestInfo;

    /**
     * True only when the screen is on and the app is not in the background; either flag on its own
     * makes it false.
     */
    public boolean isRealForeground() {
        return !screenOff && !inBackground;
    }

    private EventObserverHost eventObserverHost = new EventObserverHost();

    private EventObserver foregroundObserver = new StopBackgroundObserver(this, eventObserverHost);
    private EventObserver backgroundObserver = new ResumeBackgroundObserver(this, eventObserverHost);
    private EventObserver screenOnObserver = new BgNotifyClearObserver(this, eventObserverHost);
    private EventObserver screenOffObserver = new BgNotifyShowObserver(this, eventObserverHost);

    private CSPush.CSPushObserver pushObserverTwo = new ClassBeginPushObserver(this, eventObserverHost);
    private CSPush.CSPushObserver pushObserverThree = new ClassEndPushObserver(this, eventObserverHost);
    private CSPush.CSPushObserver pushObserverSix = new VideoPauseResumePushObserver(this, eventObserverHost);


    protected EduBaseSession(Context context, EduSession.RequestInfo requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
    }


    abstract void onEnterForeground();
    abstract void onEnterBackground();
    abstract void onClassBegin(ClassBegin evt);
    /**
     * Returning false makes onClassEndPush stop before onClassStop, which leaves the class marked
     * as started.
     */
    abstract boolean onClassOver(ClassOver evt);
    protected abstract void onClassStop();



    /**
     * An empty or null uin is logged as an error but still returned, so callers may get null.
     */
    public String getCurrTeacherUin() {
        if (TextUtils.isEmpty(currTeacherUin)) {
            LogUtils.e(TAG, "getCurrTeacherUin is empty");
        }
        return currTeacherUin;
    }

    public void setCurrTeacherUin(String currTeacherUin) {
        LogUtils.i(TAG, "setCurrTeacherUin:%s", currTeacherUin);
        this.currTeacherUin = currTeacherUin;
    }

    public boolean isMediaPaused() {
        return mediaPaused;
    }

    protected void unlistenEvents() {
        if (!listening) {
            return;
        }
        listening = false;
        EventMgr evtMgr = EventMgr.getInstance();
        evtMgr.delEventObserver("ev_InForeground", foregroundObserver);
        evtMgr.delEventObserver("ev_InBackground", backgroundObserver);
        evtMgr.delEventObserver("ev_ScreenOn", screenOnObserver);
        evtMgr.delEventObserver("ev_ScreenOff", screenOffObserver);

        CSPush.unregister("2", pushObserverTwo);
        CSPush.unregister("3", pushObserverThree);
        CSPush.unregister("6", pushObserverSix);
    }

    public void listenEvents() {
        if (listening) {
            return;
        }
        listening = true;
        EventMgr evtMgr = EventMgr.getInstance();
        evtMgr.addEventObserver("ev_InForeground", foregroundObserver);
        evtMgr.addEventObserver("ev_InBackground", backgroundObserver);
        evtMgr.addEventObserver("ev_ScreenOn", screenOnObserver);
        evtMgr.addEventObserver("ev_ScreenOff", screenOffObserver);

        CSPush.register("2", pushObserverTwo);
        CSPush.register("3", pushObserverThree);
        CSPush.register("6", pushObserverSix);
    }

    /**
     * State is set before onClassBegin so the subclass can read the new teacher uin.
     * classBeginTime comes from the local clock, while the push's startTimestamp goes into the
     * event. For example, session term 100 with push term 200 logs a warning and changes nothing.
     */
    final void onClassBeginPush(int termId, long teacherUin, int videoRoomId, int startTimestamp) {
        LogUtils.i(TAG, "onClassBeginPush: termId:%s curUin:%s teacherUin:%s videoRoomId:%s beginTime:%s",
                termId, currTeacherUin, teacherUin, videoRoomId, startTimestamp);
        if (requestInfo.termId != termId) {
            LogUtils.w(TAG, "ClassBegin push, but not same termId. cur:%s push:%s", requestInfo.termId, termId);
            return;
        }
        classBeginTime = System.currentTimeMillis();
        classStarted = true;
        currTeacherUin = String.valueOf(teacherUin);
        ClassBegin evt = new ClassBegin(currTeacherUin, startTimestamp);
        evt.videoRoomId = videoRoomId;
        onClassBegin(evt);
        LogUtils.e(TAG, "Recv Class Begin Push! videoRoomId:%s teacherUin = %s;", videoRoomId, teacherUin);
    }

    /**
     * The order is needed: the end reason is checked first, then the subclass may veto through
     * onClassOver. Only after onClassStop is the class marked not started and the background
     * notification cleared and reset.
     */
    final void onClassEndPush(int termId, long teacherUin, int videoRoomId, int endReason) {
        LogUtils.i(TAG, "onClassEndPush: termId:%s curUin:%s teacherUin:%s videoRoomId:%s endReason:%s",
                termId, currTeacherUin, teacherUin, videoRoomId, endReason);
        if (requestInfo.termId != termId) {
            LogUtils.w(TAG, "ClassEnd push, but not same termId. cur:%s push:%s", requestInfo.termId, termId);
            return;
        }
        ClassOver evt = new ClassOver(String.valueOf(teacherUin));
        evt.videoRoomId = videoRoomId;
        evt.endReason = endReason;
        // An end reason of 1 returns before onClassOver, so no stop runs and the session stays
        // marked as started.
        if (evt.endReason == 1) {
            LogUtils.w(TAG, "ClassEnd push, because 小班切房间, return");
            return;
        }
        if (!onClassOver(evt)) {
            return;
        }

        onClassStop();
        this.classStarted = false;
        LogUtils.e(TAG, "Recv Class Over Push! teacherUin:" + teacherUin + ",videoRoomId:" + evt.videoRoomId + ",reason:" + evt.endReason);
        CourseBackGroundNotifyMgr.getInstance().clearNotification();
        CourseBackGroundNotifyMgr.getInstance().reset();
    }

    /**
     * Adds the video room id and end reason to the live library's class-over event.
     */
    public static class ClassOver extends EduLiveEvent.ClassOver {
        public int videoRoomId;
        public int endReason; // 1：切房间

        public ClassOver(String teacherUin) {
            super(teacherUin);
        }
    }

    /**
     * Adds the video room id to the library's class-begin event.
     */
    public static class ClassBegin extends EduLiveEvent.ClassBegin {
        public int videoRoomId;
        public ClassBegin(String teacherUin, long classBeginTimestamp) {
            super(teacherUin, classBeginTimestamp);
        }
    }
}
