/*
 * Record passed to IARMVodDownloadListener callbacks; its fields are package-private, so only code
 * in this package fills them, while listeners read them through the getters.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;

/**
 * One download tracked by ARMVodDownloadManager; tid is the engine's task id, negative until it
 * started.
 */
public class ARMVodDownloadMediaInfo {
    String url;
    int tid = -1;
    String playPath;
    long size;
    long downloadSize;
    boolean stopped;
    ARMVodDownloadDataSource dataSource;
    QCloudApi qCloudApi;

    public int getTaskId() {
        return tid;
    }

    public String getPlayPath() {
        return playPath;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    @Override
    public String toString() {
        // Leaves out sizes, the stop flag and the data source, so log lines show only identity.
        return "ARMVodDownloadMediaInfo[tid:" + tid + " url:" + url + " playPath:" + playPath + "]";
    }
}
