package com.tencent.httpproxy.api;

/**
 * Stand-in for the download proxy's manager of offline video downloads.
 */
public interface IDownloadManager {
    void setDownloadListener(IDownloadListener listener);

    void setCookie(String cookie);

    /** Upgrades stored records from an older format; there is none here, so it finishes at once. */
    void startUpdateRecordByIndex(int index);

    void setVideoStorage(String storageId, String dataPath);

    void switchVideoStorage(String storageId);

    void startDownload(DownloadParam param);

    void stopDownload(String vid, String format);

    void removeDownload(String vid, String format);

    IDownloadRecord queryDownload(String vid, String format);
}
