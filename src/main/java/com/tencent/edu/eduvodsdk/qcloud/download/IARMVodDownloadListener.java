/*
 * Each callback receives the download's ARMVodDownloadMediaInfo, whose getters give task id, play
 * path and sizes; only onDownloadError adds an error code and message.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

/**
 * Events of the downloads started through ARMVodDownloadManager.
 */
public interface IARMVodDownloadListener {
    void onDownloadStart(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadProgress(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadStop(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadFinish(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadError(ARMVodDownloadMediaInfo mediaInfo, int errCode, String msg);
}
