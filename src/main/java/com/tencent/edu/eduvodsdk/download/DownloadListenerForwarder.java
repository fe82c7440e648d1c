package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.utils.EduLog;

/**
 * Single backend listener that looks up the caller's listener at each event, so a replaced
 * listener gets later events.
 */
class DownloadListenerForwarder implements IVodDownloadListener {
    final VodDownloader downloader;

    DownloadListenerForwarder(VodDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource) {
        EduLog.d("VodDownloader", "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", state, errorCode, errorMsg, dataSource);
        // Expects a listener registered for dataSource through addDownloadTaskListener.
        downloader.listeners.get(dataSource).onStatus(state, errorCode, errorMsg, dataSource);
    }

    @Override
    public void onProgress(long deltaSpeed, long deltaSize, long totalSize, int percent, EduVodDataSource dataSource) {

        downloader.listeners.get(dataSource).onProgress(deltaSpeed, deltaSize, totalSize, percent, dataSource);
    }
}
