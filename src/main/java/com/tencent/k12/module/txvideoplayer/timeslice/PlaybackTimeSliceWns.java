/*
 * Fetches time-slice file info for a recording, with a process-wide cache keyed only by fileId. On
 * a cache hit the callback gets the stored response directly from the calling thread. On a miss a
 * request carrying the course, term and file ids is sent through a proxy message helper.
 * PlaybackTimeSliceFetchCallback then delivers the reply and caches successful responses in
 * responseCache.
 */
package com.tencent.k12.module.txvideoplayer.timeslice;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description: wns获取时间片
 */
public class PlaybackTimeSliceWns {
    private static final String logTag = "PlaybackTimeSliceWns";

    public interface PlaybackTimeSliceCallback {
        void onSuccess(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp rsp);

        void onError(int error, String msg);
    }

    /**
     * Shared with PlaybackTimeSliceFetchCallback, which writes to it, and never evicted. Because
     * ConcurrentHashMap rejects null keys, fileId must be non-null.
     */
    static Map<String, PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp> responseCache = new ConcurrentHashMap<>();

    public static void fetchPlaybackTimeSlice(long courseId, long termId, String fileId, PlaybackTimeSliceCallback callback) {
        // The key ignores courseId and termId, so two requests with the same fileId share one
        // cached response.
        if (responseCache.containsKey(fileId)) {
            PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp rsp = responseCache.get(fileId);
            if (callback != null) {
                callback.onSuccess(rsp);
            }
            return;
        }

        PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileReq req = new PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileReq();
        req.rec_appid.set(101L);
        req.cid.set(courseId);
        req.csid.set(termId);
        req.fileid.set(fileId);

        LogUtils.k(logTag, "PlayBackTimeSlice fetchUrl begin, fileId=%s, courseId=%s, lessonId=%s", fileId, courseId, termId);
        WnsProxyPBMsgHelper<PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileReq, PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp> helper = new WnsProxyPBMsgHelper<>();
        // The reply goes to a new PlaybackTimeSliceFetchCallback bound to this fileId and caller,
        // and that callback fills the cache.
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetPlayBackTimeSliceFile", 100L,
                req,
                PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp.class,
                new PlaybackTimeSliceFetchCallback(fileId, callback));
    }
}
