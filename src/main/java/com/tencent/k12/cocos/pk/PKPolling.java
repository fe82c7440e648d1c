/*
 * Runs the opponent lookup for a PK exam. startPolling stores the request and listener and
 * schedules pollTask on a sub thread. pollTask sends one GroupRequester fetch while the call is
 * still inside the time window. fetchOnlinePkInfo is a plain pass-through used on room re-entry.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.pbStudyGroup.pbStudyGroup;

/**
 * pk 轮询器
 */

public class PKPolling {
    private final String TAG = "PKPolling";
    private GroupRequester requester = new GroupRequester();
    long lastStartTime;
    PkRequestParam requestParam;
    onPkPollingListener pollingListener;
    /**
     * Divided into whole seconds and used as the window measured from startPolling.
     */
    int pollIntervalMs = 10 * 1000;

    public interface onPkPollingListener {
        void onSuccess(pbStudyGroup.GetPkExamInfoRsp getPkExamInfoRsp);

        void onFailed();
    }

    /**
     * 请求间隔必须 >= 400ms
     */
    public void startPolling(PkRequestParam param, onPkPollingListener listener) {
        if (param == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        lastStartTime = System.currentTimeMillis();
        pollingListener = listener;
        requestParam = param;
        // For example, the 200 ms requested by ExamPushHandler becomes 400.
        if (requestParam.timeInterval < 400) {
            requestParam.timeInterval = 400;
        }
        // The param object is changed in place, so the caller's instance also ends up with the
        // clamped value.
        ThreadMgr.postToSubThread(pollTask, param.timeInterval);
    }

    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Integer seconds: at 10,999 ms elapsed, 10 > 10 is false and the fetch runs; at
            // 11,000 ms, 11 > 10 and the task returns.
            if ((System.currentTimeMillis() - lastStartTime) / 1000 > pollIntervalMs / 1000) {
                return;
            }
            startPollingInternal(requestParam);
        }
    };

    public void startPollingInternal(PkRequestParam param) {
        // The result listener is bound to this poller and to the same param object.
        requester.fetchPKInfo(param.courseId, param.lessonId, param.roomId, param.examId,
                param.timeInterval, param.pkStatus, param.answerScore, param.answerCost, param.answerVoiceUrl, new PollingExamInfoListener(this, param));
    }

    public void fetchOnlinePkInfo(int courseId, int lessonId, int roomId, int status, GroupRequester.PkOnlineInfoListener listener) {
        requester.fetchOnlinePkInfo(courseId, lessonId, roomId, status, listener);
    }
}
