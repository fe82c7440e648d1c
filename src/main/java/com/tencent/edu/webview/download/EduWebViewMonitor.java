package com.tencent.edu.webview.download;

/**
 * Told when a web view download starts and ends, for the app's download quality report.
 */
public interface EduWebViewMonitor {
    void startMonitoring(String url, String filePath, String materialType, String quality, long size);

    void endMonitoring(String path, long end, boolean success, int exceptionCode);
}
