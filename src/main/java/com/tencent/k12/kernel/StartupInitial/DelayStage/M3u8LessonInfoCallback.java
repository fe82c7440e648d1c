/*
 * Receives the lesson-info reply for M3u8PreloadDelayTask, decodes it into a lesson list and hands
 * that list to a sub-thread runnable that preloads playback playlists. A non-success error code or
 * an undecodable body ends the flow with nothing retried.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

class M3u8LessonInfoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final M3u8PreloadDelayTask task;

    M3u8LessonInfoCallback(M3u8PreloadDelayTask task) {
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
                // The list is not processed here; preloading runs on ThreadMgr's sub thread
                // through M3u8PreloadListRunnable, which calls back into the task.
                ThreadMgr.postToSubThread(new M3u8PreloadListRunnable(this, list));
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }
}
