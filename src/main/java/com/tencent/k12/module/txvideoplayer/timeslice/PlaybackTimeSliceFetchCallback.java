/*
 * Handles the server reply to a time-slice file request on behalf of one caller. A reply with
 * rcode 0 is passed to the caller's callback and then cached under its fileId in the shared
 * response cache, so later fetches of that id skip the network. A nonzero rcode, or a transport
 * error, goes to the caller's onError and is not cached, so the next fetch asks again. The
 * caller's callback may be null; results are then only logged and, on success, cached.
 */
package com.tencent.k12.module.txvideoplayer.timeslice;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;

final class PlaybackTimeSliceFetchCallback implements Callback<PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp> {
    final String fileId;
    final PlaybackTimeSliceWns.PlaybackTimeSliceCallback callback;

    PlaybackTimeSliceFetchCallback(
            String fileId, PlaybackTimeSliceWns.PlaybackTimeSliceCallback callback) {
        this.fileId = fileId;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp rsp) {
        LogUtils.i("PlaybackTimeSliceWns",
                "GetPlayBackTimeSliceFile success, code:%s, msg:%s",
                rsp.rcode.get(), rsp.errmsg.get());
        if (rsp.rcode.get() == 0L) {
            LogUtils.k("PlaybackTimeSliceWns", "PlayBackTimeSlice fetchUrl success, fileId=%s",
                    fileId);
            if (callback != null) {
                callback.onSuccess(rsp);
            }
            // The cache is filled after the callback runs. So a fetch for the same fileId issued
            // from inside onSuccess still misses the cache and sends another request.
            PlaybackTimeSliceWns.responseCache.put(fileId, rsp);
        } else {
            LogUtils.e("PlaybackTimeSliceWns",
                    "PlayBackTimeSlice fetchUrl error, fileId=%s, result=0, rcode=%s, errmsg=%s",
                    fileId, rsp.rcode.get(), rsp.errmsg.get());
            if (callback != null) {
                // The long rcode is narrowed to int for the callback.
                callback.onError((int) rsp.rcode.get(), rsp.errmsg.get());
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.e("PlaybackTimeSliceWns", "PlayBackTimeSlice fetchUrl error, fileId=%s, result=%s,"
                + " rcode=0, errmsg=", fileId, i);
        if (callback != null) {
            callback.onError(i, s);
        }
    }
}
