/*
 * Posts push full-link monitoring reports onto the tiny thread from TinyThreadMgr. Each report
 * wraps either a PushMsgData with a stage key and optional extra params, or a prepared Bundle, in
 * a task, so the caller does none of the reporting work itself. The public key constants name push
 * stages, and courseMode holds the last value passed to setCourseMode.
 */
package com.tencent.k12.module.push.tinypush;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;

import java.util.HashMap;

public class TinyFullLinkReporter {

    private static final String pushTypeKey = "pustype";
    public static final String monitorTag = "EduPushMonitor";

    public static final String pushReceiveKey = "push_receive";
    public static final String pushPullKey = "push_pull";
    public static final String pushPassThroughKey = "push_pass_through";
    public static final String pushDispatchKey = "push_dispatch";
    public static final String exercisePushArriveKey = "exercise_push_arrive";
    public static final String pushOnSceneLoadedKey = "push_on_scene_loaded";

    private static final String TAG = "TinyFullLinkReporter";

    private static boolean reportEnabled = true;

    @EduCourseMode
    static int courseMode;

    /**
     * Only traceId, pushtype and uniq_seq pass; the match is exact, and a null key matches none of
     * them.
     */
    public static boolean shouldPutReportParam(String key) {
        return TextUtils.equals(key, "traceId")
                || TextUtils.equals(key, "pushtype")
                || TextUtils.equals(key, "uniq_seq");
    }

    public static void reportFullLink(String key, PushMsgData data) {
        // Passes null as params, so the task gets no extra fields.
        reportFullLink(key, data, null);
    }

    public static void reportFullLink(String key, PushMsgData data, HashMap<String, Object> params) {
        TinyThreadMgr.getTinyThread().post(new FullLinkPushReportTask(data, key, params));
    }

    public static void reportFullLink(Bundle bundle) {
        TinyThreadMgr.getTinyThread().post(new FullLinkBundleReportTask(bundle));
    }

    public static void setCourseMode(int mode) {
        courseMode = mode;
        LogUtils.d(TAG, "setCourseMode: " + mode);
    }

    /**
     * Maps push type 0 to CGIPull_Missing, 1 to CGIPull_Suffix and 2 to TinyPush; any other value
     * returns null, which callers must handle.
     */
    public static String checkPushChannel(int pushType) {
        switch (pushType) {
            case 0:
                return "CGIPull_Missing";
            case 1:
                return "CGIPull_Suffix";
            case 2:
                return "TinyPush";
            default:
                return null;
        }
    }

}
