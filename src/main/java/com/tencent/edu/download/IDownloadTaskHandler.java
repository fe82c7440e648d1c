/*
 * Contract for managing downloads at the DownloadTask level: set config and listeners, add, start,
 * pause and remove one task or all tasks, verify a task and count the tasks stored per storage id.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.update.IUpdateListener;

import java.util.List;

public interface IDownloadTaskHandler {
    public void addConfig(String key, String value);

    public void setEventListener(IDownloadEventListener listener);

    public void startUpdate(IUpdateListener listener);

    public void destroy();

    public void setWifiDownloadOnly(boolean wifiOnly);

    /**
     * Adding reports its outcome as a return value, while the start, pause and remove calls report
     * through an IDownloadTaskListener.
     */
    public boolean addTask(DownloadTask task);

    public void removeTask(DownloadTask task, IDownloadTaskListener listener);

    public List<DownloadTask> getTaskList();

    public void removeAllTask(IDownloadTaskListener listener);

    public void startTask(DownloadTask task, IDownloadTaskListener listener);

    public void startAllTask(IDownloadTaskListener listener);

    public void pauseTask(DownloadTask task, IDownloadTaskListener listener);

    public void pauseAllTask(IDownloadTaskListener listener);

    /**
     * Takes a listener off one task without removing the task itself.
     */
    public void removeTaskListener(DownloadTask task, IDownloadTaskListener listener);

    public void verifyTask(DownloadTask task, ITaskVerifyListener listener);

    /**
     * @return 当前存储设备下的下载数目
     */
    public int queryTaskCountFromDbWithStorageId(String storageId);
}
