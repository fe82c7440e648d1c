/*
 * Receives download status and progress events from the ARM and TVK downloaders and relays each
 * one to the listener that VodDownloader holds for the same data source. It looks up
 * downloader.listeners on every event, so listeners added or removed through VodDownloader take
 * effect on the next callback without any re-registration with the backends.
 */
package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.utils.EduLog;

class DownloadListenerForwarder implements IVodDownloadListener {
    final VodDownloader downloader;

    DownloadListenerForwarder(VodDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource) {
        EduLog.d("VodDownloader", "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", state, errorCode, errorMsg, dataSource);
        // Skips the event when no listener is registered for dataSource through addDownloadTaskListener.
        if (downloader.listeners.get(dataSource) != null) {
            downloader.listeners.get(dataSource).onStatus(state, errorCode, errorMsg, dataSource);
        }
    }

    @Override
    public void onProgress(long deltaSpeed, long deltaSize, long totalSize, int percent, EduVodDataSource dataSource) {

        // Uses the same lookup as onStatus. Progress events are not logged, so frequent updates
        // add no log output.
        if (downloader.listeners.get(dataSource) != null) {
            downloader.listeners.get(dataSource).onProgress(deltaSpeed, deltaSize, totalSize, percent, dataSource);
        }
    }
}
