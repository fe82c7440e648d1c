/*
 * Starts loading a lesson's time slice data and playback signal file. fetchPlaybackTimeSlice
 * requests the file info for the cid, lessonId and fileId, and TimeSliceLoadCallback is handed the
 * data source and both result callbacks. The package-level helpers start the two downloads through
 * DownloadWrapper, each with its own listener, and delete a cached signal task when the response
 * has no signal URL. The path getters look up download tasks by fileId; all methods are static and
 * any state lives in DownloadWrapper.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceDeserialization;
import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceWns;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;
import com.tencent.pbvodsignal.PbVodSignal;

/**
 * 下载信令文件和时间片文件
 */
public class PlaybackSignalLoad {
    private static final String TAG = "PlaybackSignalLoad";
    private static final int ERROR_CODE_LOAD_FAILED = -2501;

    public static void preloadTimeSliceAndPlaybackSignal(SignalDownloadDataSource signalDownloadDataSource) {
        // Preloading runs the same load with both callbacks null, so no caller is told the result.
        loadTimeSliceAndPlaybackSignal(signalDownloadDataSource, null, null);
    }

    /**
     * 加载时间片及信令文件
     */
    public static void loadTimeSliceAndPlaybackSignal(SignalDownloadDataSource dataSource, IPlaybackTimeSliceResult timeSliceCallback, IPlaybackSignalResult playbackSignalCallback) {
        // 加载时间片信息
        PlaybackTimeSliceWns.fetchPlaybackTimeSlice(dataSource.getCid(), dataSource.getLessonId(), dataSource.getFileId(),
                new TimeSliceLoadCallback(dataSource, timeSliceCallback, playbackSignalCallback));
    }

    /**
     * An empty signal_file_url means the response has no signal file, so any earlier signal
     * download task for fileId is deleted. If a URL is present or no task exists, nothing changes.
     */
    static void clearStaleSignalFile(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp playBackTimeSliceFileRsp, String fileId) {
        if (!TextUtils.isEmpty(playBackTimeSliceFileRsp.signal_file_url.get())) {
            return;
        }
        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance().getPlaybackSignalTask(fileId);
        if (downloadTaskInfo == null) {
            return;
        }
        LogUtils.e(TAG, "signal_url is null, delete download file, fileId:%s", fileId);
        DownloadWrapper.getInstance().deleteTask(downloadTaskInfo);
    }

    static void downloadTimeSlice(SignalDownloadDataSource dataSource, PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp playBackTimeSliceFileRsp,IPlaybackTimeSliceResult timeSliceCallback,IPlaybackSignalResult playbackSignalCallback) {
        String fileId = dataSource.getFileId();
        LogUtils.d(TAG, "downloadPipTimeSlice, fileId:%s, url:%s", fileId, playBackTimeSliceFileRsp.timeslice_file_url.get());
        // The listener is given the response, the data source and the signal callback as well as
        // the time slice callback.
        DownloadWrapper.getInstance().startTimeSliceTask(playBackTimeSliceFileRsp,dataSource, new TimeSliceDownloadListener(fileId, timeSliceCallback, playbackSignalCallback, playBackTimeSliceFileRsp, dataSource));
    }

    static void downloadPlaybackSignal(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp playBackTimeSliceFileRsp, SignalDownloadDataSource dataSource, IPlaybackSignalResult playbackSignalCallback) {
        String fileId = dataSource.getFileId();
        LogUtils.d(TAG, "downloadVodSignal, fileId:%s, url:%s", fileId, playBackTimeSliceFileRsp.signal_file_url.get());
        DownloadWrapper.getInstance().startPlaybackSignalTask(playBackTimeSliceFileRsp,dataSource,new SignalFileDownloadListener(fileId, playbackSignalCallback));
    }

    /**
     * Returns null when DownloadWrapper has no time slice task for fileId. A non-null path is
     * taken from the task as is and is not checked on disk here.
     */
    public static String getLocalTimeSliceFileAbsolutePath(String fileId) {
        String filePath = null;
        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance().getTimeSliceTask(fileId);
        if (downloadTaskInfo != null) {
            filePath = downloadTaskInfo.getTimeSliceFileAbsolutePath();
        }
        return filePath;
    }

    /**
     * Same lookup as for the time slice file, but against the playback signal task; returns null
     * when there is no task.
     */
    public static String getLocalPlaybackSignalFileAbsolutePath(String fileId) {
        String filePath = null;
        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance().getPlaybackSignalTask(fileId);
        if (downloadTaskInfo != null) {
            filePath = downloadTaskInfo.getPlaybackSignalFileAbsolutePath();
        }
        return filePath;
    }

    public interface IPlaybackTimeSliceResult {
        void onResult(int errCode, PlaybackTimeSliceDeserialization.PlaybackTimeSlice timeSlice);
    }

    public interface IPlaybackSignalResult {
        void onResult(int errCode, PbVodSignal.PlaybackSignalFile playbackSignalFile);
    }
}
