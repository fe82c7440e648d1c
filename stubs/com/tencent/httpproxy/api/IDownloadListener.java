package com.tencent.httpproxy.api;

/**
 * Stand-in for the download proxy's listener. recordId is the DownloadParam's global id.
 */
public interface IDownloadListener {
    void onDownloadProgress(String recordId, long currentSize, long totalSize);

    /** state is one of IDownloadRecord's STATE_ values; errorCode is 0 unless it failed. */
    void onDownloadStateChanged(String recordId, int state, int errorCode);
}
