/*
 * Singleton app manager, fetched through the app core, that converts classroom request data
 * between Bundle or Intent form and EduSession.RequestInfo, tracks the one open classroom activity
 * and caches device facts. Construction reads the local IP address, registers a network-state
 * listener and decides whether the record notification is hidden for this device model and system
 * version; onTerminate unregisters that listener. The classroom activity is set by
 * setStartNewClassroom and cleared by setLastClassroomClosed, which also informs the
 * OnLastSessionListener. closeLastClassroom either finishes a live activity or, if it is already
 * finishing or destroyed, clears the reference at once.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.activity.BaseActivity;

import java.util.List;

public class EduRequestInfoMgr extends AppMgrBase{
    private static final String TAG = "EduRequestInfo";

    private static final String KEY_ABSTRACT_ID = "abstractid";
    private static final String KEY_COURSE_ID = "courseid";
    private static final String KEY_TERM_ID = "termid";
    private static final String KEY_VID = "vid";
    private static final String KEY_LESSON_ID = "lessonid";
    private static final String KEY_COURSE_NAME = "coursename";
    private static final String KEY_CLASS_TIME = "classtime";
    private static final String KEY_CLASS_END_TIME = "classendtime";
    private static final String KEY_ROLE_ID = "roleid";
    private static final String KEY_SHARE_IMAGE_URL = "shareimageurl";
    private static final String KEY_TASK_ID = "taskid";
    private static final String KEY_TEACHER_NAME = "teachername";
    private static final String KEY_BE_IN_CLASS = "beinclass";
    private static final String KEY_IS_GROUP_CLASS = "isgroupclass";
    private static final String KEY_COURSE_MODE = "coursemode";

    /**
     * The tracked classroom activity; null means no session is open, which is exactly what
     * isLastSessionClosed reports.
     */
    private BaseActivity classroomActivity;

    /**
     * Informed on each call to setLastClassroomClosed; it stays registered until replaced, so it
     * can fire for several sessions.
     */
    private OnLastSessionListener lastSessionListener;

    private String ipAddress;

    private boolean notifyEnabled = true;
    /**
     * Set only by checkNotShowRecordNotify during construction; nothing in this class sets it back
     * to false.
     */
    private boolean notShowRecordNotify = false;

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * the constructor registers it, and the same instance is later unregistered in onTerminate.
     */
    private NetworkState.INetworkStateListener networkStateListener = new NetworkChangeListener(this);
    public static EduRequestInfoMgr getInstance() {
        return AppMgrBase.getAppCore().getAppMgr(EduRequestInfoMgr.class);
    }
    public EduRequestInfoMgr() {
        initIpAddress();
        NetworkState.addNetworkStateListener(networkStateListener);
        checkNotShowRecordNotify();
    }

    @Override
    protected void onTerminate() {
        NetworkState.delNetworkStateListener(networkStateListener);
    }

    /**
     * Writes the numeric fields as typed long and int values, whereas fromIntent reads every key
     * through the string getter and parses it; taskId, teacher name, beInClass and course mode are
     * not written here.
     */
    public static Bundle fromRequestInfo(EduSession.RequestInfo requestInfo, String shareImageUrl){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ABSTRACT_ID, requestInfo.absId);
        bundle.putInt(KEY_COURSE_ID, requestInfo.courseId);
        bundle.putInt(KEY_TERM_ID, requestInfo.termId);
        bundle.putString(KEY_COURSE_NAME, requestInfo.classRoomName);
        bundle.putLong(KEY_CLASS_TIME, requestInfo.planClassBeginTime);
        bundle.putLong(KEY_CLASS_END_TIME, requestInfo.classEndTime);
        bundle.putInt(KEY_ROLE_ID, requestInfo.roleId);
        bundle.putLong(KEY_LESSON_ID, requestInfo.lessonId);
        bundle.putString(KEY_SHARE_IMAGE_URL, shareImageUrl);
        bundle.putString(KEY_VID, requestInfo.vid);
        LogUtils.e(TAG, "fromRequestInfo mAbstractId=%s", String.valueOf(requestInfo.absId));
        return bundle;
    }

    /**
     * A null intent returns a default RequestInfo. All parsing runs in one try block in a fixed
     * order, so a malformed number stops parsing there: with lessonid "12" and abstractid "abc",
     * lessonId becomes 12, absId stays 0, and every later field keeps its default.
     */
    public static EduSession.RequestInfo fromIntent(Intent intent) {
        EduSession.RequestInfo request = new EduSession.RequestInfo();
        if (intent == null) {
            return request;
        }

        try {
            // Set explicitly before parsing so that a missing or unparseable abstract id leaves 0.
            request.absId = 0L;
            String lessonId = IntentUtils.safeGetStringFromIntent(
                    KEY_LESSON_ID, intent);
            if (!TextUtils.isEmpty(lessonId)) {
                request.lessonId = Long.parseLong(lessonId);
            }
            String abstractId = IntentUtils.safeGetStringFromIntent(
                    KEY_ABSTRACT_ID, intent);
            if (!TextUtils.isEmpty(abstractId)) {
                request.absId = Long.parseLong(abstractId);
            }
            String classTime = IntentUtils.safeGetStringFromIntent(
                    KEY_CLASS_TIME, intent);
            if (!TextUtils.isEmpty(classTime)) {
                request.planClassBeginTime = Long.parseLong(classTime);
            }
            String classEndTime = IntentUtils.safeGetStringFromIntent(
                    KEY_CLASS_END_TIME, intent);
            if (!TextUtils.isEmpty(classEndTime)) {
                request.classEndTime = Long.parseLong(classEndTime);
            }

            String courseId = IntentUtils.safeGetStringFromIntent(
                    KEY_COURSE_ID, intent);
            if (!TextUtils.isEmpty(courseId)) {
                request.courseId = Integer.parseInt(courseId);
            }

            String termId = IntentUtils.safeGetStringFromIntent(
                    KEY_TERM_ID, intent);
            if (!TextUtils.isEmpty(termId)) {
                request.termId = Integer.parseInt(termId);
            }
            String taskId = IntentUtils.safeGetStringFromIntent(
                    KEY_TASK_ID, intent);
            if (!TextUtils.isEmpty(taskId)) {
                request.taskId = Long.parseLong(taskId);
            }

            request.teacherName = IntentUtils.safeGetStringFromIntent(KEY_TEACHER_NAME, intent);
            request.classRoomName = IntentUtils
                    .safeGetStringFromIntent(KEY_COURSE_NAME, intent);

            // Read as a real boolean extra rather than a string, defaulting to false.
            request.beInClass = IntentUtils
                    .safeGetBooleanFromIntent(KEY_BE_IN_CLASS, false, intent);

            String coursemode = IntentUtils.safeGetStringFromIntent(KEY_COURSE_MODE, intent);
            // A missing or non-numeric course mode is given 0 as the parse fallback before
            // assertMode checks it.
            request.courseMode = CourseModeUtil.assertMode(Utils.parseInt(coursemode, 0));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }


    /**
     * Looks only at the reference, so an activity that is finishing or destroyed still counts as
     * open until setLastClassroomClosed runs.
     */
    public boolean isLastSessionClosed() {
        return null == classroomActivity;
    }

    /**
     * Stricter than isLastSessionClosed: true only when an activity is held and it is neither
     * finishing nor destroyed.
     */
    public boolean isActivityExist() {
        if (classroomActivity != null) {
            boolean isFinish = classroomActivity.isFinishing();
            boolean isDestroy = classroomActivity.isActivityDestroyed();
            LogUtils.e(TAG, "isFinishing:" + isFinish + "isActivityDestroyed:" + isDestroy);
            return !isFinish && !isDestroy;
        } else {
            return false;
        }

    }

    public void setStartNewClassroom(BaseActivity activity) {
        this.classroomActivity = activity;
    }

    /**
     * A null reference does nothing. A live activity is asked to finish, but the reference and the
     * listener call wait for a later setLastClassroomClosed; an activity already finishing or
     * destroyed is cleared and reported at once.
     */
    public void closeLastClassroom() {
        if (null != classroomActivity) {
            if (!classroomActivity.isFinishing() && !classroomActivity.isActivityDestroyed()) {
                classroomActivity.finish();
            } else {
                setLastClassroomClosed();
            }
        }
    }

    /**
     * Clears the reference before calling the listener, so the listener sees isLastSessionClosed
     * as true.
     */
    public void setLastClassroomClosed() {
        classroomActivity = null;
        if (null != lastSessionListener) {
            lastSessionListener.onClosed();
        }
    }

    public void setLastSessionListener(OnLastSessionListener listener) {
        this.lastSessionListener = listener;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean isNotShowRecordNotify() {
        return notShowRecordNotify;
    }

    /**
     * A null local address is stored as the string "None", so getIpAddress never returns null once
     * the constructor has run.
     */
    final void initIpAddress() {
        String ipaddressStr = NetworkUtil.getLocalIPAddress();

        if (null == ipaddressStr) {
            this.ipAddress = "None";
        } else {
            this.ipAddress = ipaddressStr;
        }
    }

    /**
     * A null or empty list leaves the flag false and logs nothing. An entry matches when its
     * system version equals the current one exactly and its model equals the current model
     * ignoring case: model "abc" with version 23 matches a device reporting "ABC" on version 23.
     * One match is enough, because later entries never reset the flag.
     */
    private void checkNotShowRecordNotify() {
        final List<NotShowNotifyInfo> list = loadNotShowNotifyList();
        if (null != list && !list.isEmpty()) {
            final String currentModel = DeviceInfo.getModel();
            final int systemVersion = VersionUtils.getSystemVersion();

            for (NotShowNotifyInfo info : list) {
                if (systemVersion == info.systemVersion) {
                    if (currentModel.equalsIgnoreCase(info.model)) {
                        notShowRecordNotify = true;
                    }
                }
            }

            LogUtils.e(TAG, "PhoneType=[%s], SystemVersion=%d, mNotShowRecordNotify=%s.",
                currentModel, systemVersion, String.valueOf(notShowRecordNotify));
        }
    }

    private List<NotShowNotifyInfo> loadNotShowNotifyList() {
        return null;
    }

    /**
     * Callback fired from setLastClassroomClosed after the tracked classroom reference has been
     * cleared.
     */
    public interface OnLastSessionListener {
        void onClosed();
    }

    /**
     * One device model and system version pair checked by checkNotShowRecordNotify.
     */
    public static class NotShowNotifyInfo {
        public String model;
        public int systemVersion;
    }
}
