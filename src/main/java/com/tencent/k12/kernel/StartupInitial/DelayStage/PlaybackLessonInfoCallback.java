/*
 * Receives the lesson-info reply for PlaybackTimeSliceAndSignalDelayTask, decodes it and passes
 * the lesson list on for signal preloading. A non-success error code or an undecodable body ends
 * the flow with nothing retried.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

class PlaybackLessonInfoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final PlaybackTimeSliceAndSignalDelayTask task;

    PlaybackLessonInfoCallback(PlaybackTimeSliceAndSignalDelayTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam result) {
        if (errCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbLessonInfo.LessonInfoRsp rsp = new PbLessonInfo.LessonInfoRsp();
                rsp.mergeFrom(result.rspBody);
                List<PbLessonInfo.LessonInfo> list = rsp.rpt_lessons.get();
                // There is no hop to a sub thread here; preloadPlaybackSignals runs inline on the
                // thread that delivers onCompleted.
                task.preloadPlaybackSignals(list);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
