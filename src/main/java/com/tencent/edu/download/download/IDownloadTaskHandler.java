package com.tencent.edu.download.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.edu.download.IDownloadTaskListener;

import java.util.List;

/**
 * 任务处理接口
 */
public interface IDownloadTaskHandler {
    /**
     * 设置事件监听器
     *
     * @param eventListener IDownloadEventListener
     */
    void setEventListener(IDownloadEventListener eventListener);

    /**
     * 启动一个已经存在的下载任务
     *
     * @param downloadTaskId 任务信息
     * @param taskListener   任务监听
     */
    void startTask(DownloadTaskInfo downloadTaskId, IDownloadTaskListener taskListener);

    /**
     * 暂停一个下载中任务
     *
     * @param downloadTaskId 任务信息
     * @param taskListener   任务监听
     */
    void pauseTask(DownloadTaskInfo downloadTaskId, IDownloadTaskListener taskListener);

    /**
     * 移除下载任务(包括下载文件)
     *
     * @param downloadTaskId 任务信息
     * @param taskListener   任务监听
     */
    void removeTask(DownloadTaskInfo downloadTaskId, IDownloadTaskListener taskListener);

    /**
     * 核实该下载对应的文件是否存在
     *
     * @param DownloadTaskInfo 要核实的任务
     * @return 下载文件真实存在返回true，否则返回false
     */
    boolean isTaskFileExist(DownloadTaskInfo DownloadTaskInfo);

    /**
     * 开始所有任务
     *
     * @param taskListener 任务监听
     */
    void startAllTask(IDownloadTaskListener taskListener);

    /**
     * 暂停所有任务
     *
     * @param taskListener 任务监听
     */
    void pauseAllTask(IDownloadTaskListener taskListener);


    /**
     * 删除所有任务，包括已完成、未完成的
     *
     * @param iDownloadTaskListener 任务监听
     */
    void removeAllTask(IDownloadTaskListener iDownloadTaskListener);

    /**
     * 获取任务列表
     */
    List<DownloadTaskInfo> getTaskList();

    /**
     * Sets whether downloads are limited to Wi-Fi.
     */
    void setWifiDownloadOnly(boolean isWifiOnly);

    /**
     * 清空需要重新添加到任务列表里的任务
     */
    void clearToResumeDownloadTaskList();

    /**
     * 获取需要重新添加到任务列表里的任务
     */
    List<DownloadTaskInfo> getToResumeDownloadTaskList();

    void onDestroy();

    /**
     * Counts the stored tasks tied to the given storage id, read from the database rather than
     * from the in-memory task list.
     */
    int queryTaskCountFromDbWithStorageId(String storageId);

    /**
     * Stores a key/value setting on the handler.
     */
    void addConfig(String key, String value);

    void removeTaskListener(DownloadTaskInfo downloadTaskId, IDownloadTaskListener taskListener);
}
