package com.tencent.edu.download.download;

import com.tencent.edu.download.DownloadTaskInfo;

/**
 * IDownloadRunnable状态变更的监听接口
 */
public interface IDownloadRunnableChangedListener {
    /**
     * 任务状态发生变化的回调
     *
     * @param runnable     IDownloadRunnable对象
     * @param state        最新的下载状态
     * @param errorCode    最新的错误码
     * @param errorMsg     最新的错误信息
     * @param downloadItem 任务信息
     */
    void onStatus(IDownloadRunnable runnable, int state, int errorCode, String errorMsg, DownloadTaskInfo downloadItem);

    /**
     * 任务的进度更新后的回调
     *
     * @param runnable        IDownloadRunnable对象
     * @param downloadedBytes 已下载的字节数
     * @param totalBytes      文件总的字节数
     * @param progress        已下载的百分比
     * @param speed           当前的下载速度
     * @param downloadItem    任务信息
     */
    void onProgress(IDownloadRunnable runnable, long downloadedBytes, long totalBytes, int progress, int speed, DownloadTaskInfo downloadItem);
}
