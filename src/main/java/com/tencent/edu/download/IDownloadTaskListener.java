/*
 * Receives one task's progress updates and state changes, each call passing the task itself.
 */
package com.tencent.edu.download;

public interface IDownloadTaskListener {
    void onProgress(long addOffset, long currentOffset, int normalSpeed, int accelerateSpeed, DownloadTaskInfo task);
    void onStatus(int taskState, int errorCode, String msg, DownloadTaskInfo task);
}
