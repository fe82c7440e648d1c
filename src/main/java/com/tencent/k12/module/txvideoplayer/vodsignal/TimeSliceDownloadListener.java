/*
 * Reacts to the download status of a time-slice file. On completion it parses the file and passes
 * the result, with the status detail, to the optional time-slice listener. It then chains into the
 * signal-file download using the stored response and data source. A failed download is only
 * logged, and progress events are ignored.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.StartupInitial.DelayStage.PlaybackTimeSliceAndSignalDelayTask;
import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceDeserialization;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;

/**
 * 时间片文件下载回调
 * 下载完成后解析时间片，再继续下载信号文件
 */
final class TimeSliceDownloadListener implements IDownloadTaskListener {
    final String fileId;
    final PlaybackSignalLoad.IPlaybackTimeSliceResult timeSliceListener;
    final PlaybackSignalLoad.IPlaybackSignalResult signalListener;
    final PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp rsp;
    final SignalDownloadDataSource source;

    TimeSliceDownloadListener(String fileId, PlaybackSignalLoad.IPlaybackTimeSliceResult timeSliceListener,
                              PlaybackSignalLoad.IPlaybackSignalResult signalListener,
                              PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp rsp,
                              SignalDownloadDataSource source) {
        this.fileId = fileId;
        this.timeSliceListener = timeSliceListener;
        this.signalListener = signalListener;
        this.rsp = rsp;
        this.source = source;
    }

    @Override
    public void onProgress(long downloadSize, long totalSize, int status, int statusDetail, DownloadTaskInfo downloadTaskInfo) {
    }

    @Override
    public void onStatus(int status, int statusDetail, String uid, DownloadTaskInfo downloadTaskInfo) {
        // 3: 下载完成, 4: 下载失败
        if (status == 3) {
            LogUtils.d("PlaybackSignalLoad", "time_slice %s is download finish", downloadTaskInfo.getDownloadTaskId());
            LogUtils.k("PlaybackSignalLoad", "PlayBackTimeSlice downloadFile success, fileId=%s", this.fileId);
            PlaybackTimeSliceDeserialization.PlaybackTimeSlice timeSlice = PlaybackTimeSliceDeserialization.parsePlaybackTimeSlicePbData(
                    this.fileId, downloadTaskInfo.getTimeSliceFileAbsolutePath());
            // The time-slice listener is told first, even when parsing gave null, so it gets the
            // result before any signal download starts.
            if (this.timeSliceListener != null) {
                this.timeSliceListener.onResult(statusDetail, timeSlice);
            }
            boolean isLowMemory = PlaybackTimeSliceAndSignalDelayTask.isLowMemoryPhone;
            // On phones flagged as low-memory the chain stops here: the signal file is not
            // downloaded and the signal listener is not called from this path.
            if (isLowMemory) {
                LogUtils.w("PlaybackSignalLoad", "low memory phone, not preload signal");
                return;
            }
            if (timeSlice != null) {
                // The signal download starts only once a parsed time slice exists, and it reuses
                // the response that led to this download.
                PlaybackSignalLoad.downloadPlaybackSignal(this.rsp, this.source, this.signalListener);
            } else {
                LogUtils.e("PlaybackSignalLoad", "parsePlaybackTimeSlicePbData get null");
                if (this.signalListener != null) {
                    // A null time slice is reported to the signal listener as -2501 with no file,
                    // so that listener still receives a result.
                    this.signalListener.onResult(-2501, null);
                }
            }
        } else if (status == 4) {
            LogUtils.e("PlaybackSignalLoad", "PlayBackTimeSlice downloadFile error, fileId=%s, resp=1, checkMd5=0", this.fileId);
        }
    }
}
