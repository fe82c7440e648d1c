/*
 * Forwards download start and end events to one static EduWebViewMonitor, set through
 * setmEduWebViewMonitor; both forwarders do nothing while it is null. The start always passes an
 * empty quality string, and the end stamps the current wall-clock time in milliseconds.
 */
package com.tencent.edu.webview.download;

/**
 * Holds the app's download monitor; downloads report to it when one is set.
 */
public class EduWebViewDownloadMonitor {
    private static EduWebViewMonitor mEduWebViewMonitor;

    public static void setmEduWebViewMonitor(EduWebViewMonitor monitor) {
        mEduWebViewMonitor = monitor;
    }

    static void startMonitoring(String url, String filePath, String materialType, long size) {
        // Reading the field once into a local means the null check and the call use the same
        // monitor even if another thread replaces it in between.
        EduWebViewMonitor monitor = mEduWebViewMonitor;
        if (monitor != null) {
            monitor.startMonitoring(url, filePath, materialType, "", size);
        }
    }

    static void endMonitoring(String filePath, boolean success, int exceptionCode) {
        EduWebViewMonitor monitor = mEduWebViewMonitor;
        if (monitor != null) {
            monitor.endMonitoring(filePath, System.currentTimeMillis(), success, exceptionCode);
        }
    }
}
