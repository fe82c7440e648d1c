/*
 * Receives the response that holds the time-slice file url and md5. On success it logs both values
 * and clears any stale signal file for the source's file id. It then starts the time-slice
 * download with both listeners. On error it only logs, so neither listener is called from here.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceWns;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;

/**
 * WNS请求时间片下载URL 回调
 */
final class TimeSliceLoadCallback implements PlaybackTimeSliceWns.PlaybackTimeSliceCallback {
    final SignalDownloadDataSource source;
    final PlaybackSignalLoad.IPlaybackTimeSliceResult timeSliceListener;
    final PlaybackSignalLoad.IPlaybackSignalResult signalListener;

    TimeSliceLoadCallback(SignalDownloadDataSource downloadSource, PlaybackSignalLoad.IPlaybackTimeSliceResult timeSliceListener, PlaybackSignalLoad.IPlaybackSignalResult signalListener) {
        this.source = downloadSource;
        this.timeSliceListener = timeSliceListener;
        this.signalListener = signalListener;
    }

    @Override
    public void onSuccess(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp timeSliceFileRsp) {
        LogUtils.i("PlaybackSignalLoad", "fetchPipTimeSliceFileInfo result, url:%s, md5:%s", timeSliceFileRsp.timeslice_file_url.get(), timeSliceFileRsp.timeslice_file_md5.get());
        // The clearing runs first, so it is done before the time-slice download, and the signal
        // download that follows from it, begins.
        PlaybackSignalLoad.clearStaleSignalFile(timeSliceFileRsp, this.source.getFileId());
        PlaybackSignalLoad.downloadTimeSlice(this.source, timeSliceFileRsp, this.timeSliceListener, this.signalListener);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.e("PlaybackSignalLoad", "fetchPipTimeSliceFileInfo error, code:%s, msg:%s", Integer.valueOf(errCode), errMsg);
    }
}
