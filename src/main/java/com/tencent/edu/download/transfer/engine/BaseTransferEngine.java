/*
 * Provides the shared parts of a transfer engine. It holds the Android context and one optional
 * task listener, and forwards status and progress events to that listener only when one is set.
 * Starting an update and the storage-device callbacks do nothing here, and subclasses may override
 * them. The default check treats a task as valid when the file at its absolute path exists and is
 * at least the task's total size.
 */
package com.tencent.edu.download.transfer.engine;

import android.content.Context;

import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.download.transfer.ITransferTaskListener;
import com.tencent.edu.download.transfer.TransferTask;
import com.tencent.edu.download.update.IUpdateListener;
import com.tencent.edu.utils.FileUtil;
import com.tencent.edu.utils.IEduListener;

import java.io.File;

/**
 * 基础下载引擎，封装公共操作
 */
public abstract class BaseTransferEngine implements ITransferEngine {
    protected final Context context;
    /** 任务状态及进度监听器 */
    private ITransferTaskListener transferListener;

    public BaseTransferEngine(Context context) {
        this.context = context;
    }

    @Override
    public void setTransferListener(ITransferTaskListener transferListener) {
        this.transferListener = transferListener;
    }

    @Override
    public void startUpdate(IUpdateListener listener) {
    }

    /**
     * Drops the event when setTransferListener has not been called, so an engine can notify before
     * a listener is attached; notifyProgress follows the same rule.
     */
    public void notifyStatus(int state, int errorCode, String info, TransferTask task) {
        if (transferListener != null) {
            transferListener.onStatus(state, errorCode, info, task);
        }
    }

    public void notifyProgress(long downloadedSize, long totalSize, int speed, int progress, TransferTask task) {
        if (transferListener != null) {
            transferListener.onProgress(downloadedSize, totalSize, speed, progress, task);
        }
    }

    @Override
    public void verifyTask(TransferTask task, IEduListener listener) {
        File destFile = new File(task.getFileAbsolutePath());
        // A file larger than the total size still passes; for example, with a total of 1000, a
        // 1200-byte file completes and a 999-byte file fails with -11002.
        if (!destFile.exists() || FileUtil.getFileSize(destFile) < task.getTotalSize()) {
            listener.onError(-11002, "文件不存在或损坏，请重新下载");
        } else {
            listener.onComplete(0, task);
        }
    }

    @Override
    public void onAdd(StorageDevice device) {
    }

    @Override
    public void onSwitch(StorageDevice device) {
    }
}
