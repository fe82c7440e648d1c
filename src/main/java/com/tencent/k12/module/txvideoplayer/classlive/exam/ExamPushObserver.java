/*
 * Keeps a static list of exam push listeners and registers one shared CSPush observer under key
 * "14" while the list is in use. The first register adds the observer, and the unregister that
 * empties the list removes it and drops the list. reportExamMonitor records an exam id in the
 * monitor map for its sub command and sends the matching live-room report.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.push.tinypush.TinyReport;

import java.util.ArrayList;

public class ExamPushObserver{
    private static final String logTag = "ExamPushDistributor";
    /**
     * Keeps the CSPush observer from being registered twice.
     */
    private static boolean registered = false;

    /**
     * End pushes send two reports; sub commands other than 1, 2 or 3 do nothing.
     */
    static void reportExamMonitor(String examId, ExamInfoUtils.ExamInfo info) {
        if (info.subCmd == 1) {
            BaseMonitorInformation.getInstance().typeOneValues.put("exam", examId);
            TinyReport.reportLiveRoomMonitor(examId, "practice_start_get");
        } else if (info.subCmd == 2) {
            BaseMonitorInformation.getInstance().typeTwoValues.put("exam", examId);
            TinyReport.reportLiveRoomMonitor(examId, "practice_close_get");
        } else if (info.subCmd == 3) {
            BaseMonitorInformation.getInstance().typeThreeValues.put("exam", examId);
            TinyReport.reportLiveRoomMonitor(examId, "practice_end_get");
            TinyReport.reportLiveRoomMonitor(examId, "practice_end_finish");
        }
    }

    /**
     * Null until the first register, and again after the last unregister or clearObserver.
     */
    static ArrayList<ExamPushListenerWrapper> listeners;
    private static CSPush.CSPushObserver csPushObserver = new ExamPushDistributor(null);
    /**
     * Copied into ExamDataMgr.pendingCount by ExamHelper on each cocos push.
     */
    public static int currentExamStatus;
    public static int defaultExamStatus = 1;

    public static void register(ExamPushListenerWrapper listener) {
        if (!registered) {
            LogUtils.d(logTag, "CSPush.register");
            CSPush.register("14", csPushObserver);
            registered = true;
        }
        if (listeners == null)
            listeners = new ArrayList<>();
        LogUtils.d(logTag, "register mExamPushListeners");
        listeners.add(listener);
    }

    /**
     * Removing an unknown listener still unregisters the observer if the list is empty.
     */
    public static void unregister(ExamPushListenerWrapper listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        LogUtils.d(logTag, "unregister mExamPushListeners");
        if (listeners.size() == 0) {
            LogUtils.d(logTag, "CSPush.unregister");
            CSPush.unregister("14", csPushObserver);
            registered = false;
            listeners = null;
        }
    }

    /**
     * Drops the listeners but leaves the observer registered and registered true, so the next
     * register only builds a new list.
     */
    public static void clearObserver() {
        if (listeners == null) {
            return;
        }

        listeners.clear();
        listeners = null;
    }

    public interface ExamPushListener {
        void onExamPush(ExamInfoUtils.ExamInfo examInfo);
    }

    public static class ExamPushListenerWrapper {
        public int examType = 0;
        public ExamPushListener listener;

        public ExamPushListenerWrapper(int examType, ExamPushListener listener) {
            this.examType = examType;
            this.listener = listener;
        }
    }

}
