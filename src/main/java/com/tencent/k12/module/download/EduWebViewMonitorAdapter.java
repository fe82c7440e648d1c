/*
 * Passes the web view's download monitoring calls through, unchanged, to the static
 * DownloadAndUploadMonitor.instance, not to the monitor field given to the constructor.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.webview.download.EduWebViewMonitor;

class EduWebViewMonitorAdapter implements EduWebViewMonitor {
    final DownloadAndUploadMonitor monitor;

    EduWebViewMonitorAdapter(DownloadAndUploadMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void startMonitoring(String URL, String filePath, String materialType, String dowQuality, long dwmSize) {
        DownloadAndUploadMonitor.instance.startMonitoring(URL, filePath, materialType, dowQuality, dwmSize);
    }

    @Override
    public void endMonitoring(String path, long end, boolean dowMonitorSuccess, int dwExceptionCode) {
        DownloadAndUploadMonitor.instance.endMonitoring(path, end, dowMonitorSuccess, dwExceptionCode);
    }
}
