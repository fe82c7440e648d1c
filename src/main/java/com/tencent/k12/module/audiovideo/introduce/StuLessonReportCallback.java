/*
 * Network callback for the student's lesson report: it reads live study duration, interaction
 * count and credit from the response and hands them to the LiveInfoFetchListener, which in
 * LiveInfoReportListener caches them on the manager; errors pass straight through.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbIntroduce.pbIntroduce;

/**
 * stu lesson live report fetch
 */

class StuLessonReportCallback implements Callback<pbIntroduce.GetStuLessonReportRsp> {
    final LiveIntroduceRequester requester;
    final LiveIntroduceRequester.LiveInfoFetchListener listener;

    StuLessonReportCallback(LiveIntroduceRequester liveIntroduceRequester, LiveIntroduceRequester.LiveInfoFetchListener liveInfoFetchListener) {
        requester = liveIntroduceRequester;
        listener = liveInfoFetchListener;
    }

    @Override
    public void onSucc(pbIntroduce.GetStuLessonReportRsp rsp) {
        // A null response is only logged, so neither listener method fires.
        if (rsp == null) {
            LogUtils.d("LiveIntroduceRequester", "rsp == null");
        } else {
            int studyDuration = rsp.live_study_duration.get();
            int interaction = rsp.interaction.get(); // 交互次数
            int credit = rsp.credit.get();

            // With a null listener the values are dropped.
            if (listener != null) {
                listener.onSuccess(studyDuration, interaction, credit);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (listener != null) {
            listener.onFailed(errorCode, msg);
        }
    }
}
