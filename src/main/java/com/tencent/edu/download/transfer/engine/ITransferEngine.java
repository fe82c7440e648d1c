/*
 * Declares what a transfer engine must do beyond the device callbacks and task execution it
 * inherits: accept one listener for task status and progress, start an update that reports through
 * its own listener, and verify a task by reporting success or error to a result listener.
 */
package com.tencent.edu.download.transfer.engine;

import com.tencent.edu.download.storage.IDeviceListener;
import com.tencent.edu.download.transfer.ITaskExecutor;
import com.tencent.edu.download.transfer.ITransferTaskListener;
import com.tencent.edu.download.transfer.TransferTask;
import com.tencent.edu.download.update.IUpdateListener;
import com.tencent.edu.utils.IEduListener;

public interface ITransferEngine extends IDeviceListener, ITaskExecutor {
    /**
     * 设置下载任务监听器
     *
     * @param transferListener 下载任务监听器
     */
    void setTransferListener(ITransferTaskListener transferListener);

    /**
     * 启动更新，使用监听器通知更新进度
     *
     * @param listener 更新进度监听器
     */
    void startUpdate(IUpdateListener listener);

    /**
     * 校验下载任务
     *
     * @param task 下载任务
     * @param listener 结果监听器
     */
    void verifyTask(TransferTask task, IEduListener listener);
}
