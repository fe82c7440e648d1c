/*
 * Contract for a download worker that can be started, paused, cancelled and marked finished, and
 * that reports to one change listener.
 */
package com.tencent.edu.download.download;

/**
 * 真正进行下载的工作类
 */
public interface IDownloadRunnable extends Runnable {
    /**
     * 开始下载
     */
    void startTaskDownload();

    void pauseTaskDownload();

    void cancelTaskDownload();

    void setTaskFinished();

    boolean isTaskFinished();

    void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener downloadRunnableChangedListener);
}
