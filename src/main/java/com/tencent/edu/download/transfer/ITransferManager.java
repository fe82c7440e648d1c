/*
 * Contract for the layer that works on TransferTask objects; it also takes device events and
 * executes tasks through the interfaces it extends. Engines are registered under a uriLable
 * string, and transfer events go out to any number of added listeners.
 */
package com.tencent.edu.download.transfer;

import com.tencent.edu.download.IDownloadEventListener;
import com.tencent.edu.download.storage.IDeviceListener;
import com.tencent.edu.download.transfer.engine.ITransferEngine;
import com.tencent.edu.download.update.IUpdateListener;
import com.tencent.edu.utils.IEduListener;

public interface ITransferManager extends IDeviceListener, ITaskExecutor {
    void setEventListener(IDownloadEventListener listener);

    void startUpdate(IUpdateListener listener);

    void onTaskLoad(TransferTask task);

    void onDestroy();

    void setConfig(String key, String value);

    void setWifiDownloadOnly(boolean wifiOnly);

    boolean addTask(TransferTask task);

    void updateTask(TransferTask task);

    /**
     * Verification reports through an IEduListener, not the ITaskVerifyListener used at the
     * handler level.
     */
    void verifyTask(TransferTask task, IEduListener listener);

    void registerTransferEngine(String uriLable, ITransferEngine engine);

    void addTransferListener(ITransferTaskListener listener);

    void removeTransferListener(ITransferTaskListener listener);
}
