/*
 * Reacts to the download status of a playback signal file. On completion it parses the file at the
 * task's signal path with the stored file id. It then hands the parsed result, which may be null,
 * to the optional listener together with the status detail. A failed download is only logged, and
 * progress events are ignored.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.IDownloadTaskListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbvodsignal.PbVodSignal;

/**
 * 信号文件下载回调
 * 下载完成后解析信号文件并回调结果
 */
final class SignalFileDownloadListener implements IDownloadTaskListener {
    final String fileId;
    final PlaybackSignalLoad.IPlaybackSignalResult signalListener;

    SignalFileDownloadListener(String fileId, PlaybackSignalLoad.IPlaybackSignalResult signalListener) {
        this.fileId = fileId;
        this.signalListener = signalListener;
    }

    @Override
    public void onProgress(long downloadSize, long totalSize, int status, int statusDetail, DownloadTaskInfo downloadTaskInfo) {
    }

    @Override
    public void onStatus(int status, int statusDetail, String uid, DownloadTaskInfo downloadTaskInfo) {
        // 3: 下载完成, 4: 下载失败
        if (status == 3) {
            LogUtils.d("PlaybackSignalLoad", "vodSignal %s is download finish", downloadTaskInfo.getDownloadTaskId());
            LogUtils.k("PlaybackSignalLoad", "PlaybackSignalFile download success, fileId=%s", this.fileId);
            PbVodSignal.PlaybackSignalFile file = PlaybackSignalDeserialization.parsePlaybackSignalPbData(
                    this.fileId, downloadTaskInfo.getPlaybackSignalFileAbsolutePath());
            // The listener is called before the emptiness check below, so it also receives null or
            // a file without PPT info.
            if (this.signalListener != null) {
                this.signalListener.onResult(statusDetail, file);
            }
            // The file counts as empty when it is null, or when its ppt_infos is unset or has no
            // entries; this case only logs.
            if (file == null || !file.ppt_infos.has() || file.ppt_infos.size() < 1) {
                LogUtils.e("PlaybackSignalLoad", "playbackSignal is null");
                return;
            }
        } else if (status == 4) {
            LogUtils.e("PlaybackSignalLoad", "PlaybackSignalFile download error, fileId=%s, resp=1, checkMd5=0", this.fileId);
        }
    }
}
