package com.tencent.edu.webview.download;

import android.content.Context;

import java.io.File;

/**
 * Downloads an offline web package, reporting it to the download monitor. A package whose size
 * differs from the expected fileSize (when > 0) counts as failed with code 3.
 */
public class OfflineDownloader {

    public static void startDownload(Context context, String url, final int fileSize, String filePath,
                                     final Downloader.AsyncBack back) {
        EduWebViewDownloadMonitor.startMonitoring(url, filePath, "offline", fileSize);
        Downloader.download(url, filePath, new Downloader.AsyncBack() {
            @Override
            public void loaded(String fullPath, int downloadCode) {
                if (downloadCode == 0 && fileSize > 0 && new File(fullPath).length() != fileSize) {
                    downloadCode = 3;
                }
                EduWebViewDownloadMonitor.endMonitoring(fullPath, downloadCode == 0, downloadCode);
                back.loaded(fullPath, downloadCode);
            }
        });
    }
}
