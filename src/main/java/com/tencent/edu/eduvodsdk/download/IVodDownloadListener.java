package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

/**
 * State and progress of a video download. State 1 is started; see DownloadConstants for the others.
 */
public interface IVodDownloadListener {
    void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource);

    void onProgress(long downloadedSize, long totalSize, long speed, int percent, EduVodDataSource dataSource);
}
