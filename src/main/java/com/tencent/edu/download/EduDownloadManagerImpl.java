/*
 * Implements the download manager as a front for two collaborators: a shared task handler and a
 * device manager for storage locations. The constructor links the two both ways. Storage and query
 * calls pass straight through and return their result at once. Start, pause and remove calls are
 * instead wrapped in runnables and queued on an AsyncClient, so they return before the work is
 * done and report results through the given listener.
 */
package com.tencent.edu.download;

import android.content.Context;

import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.utils.task.AsyncClient;

import java.util.List;

public class EduDownloadManagerImpl implements IEduDownloadManager {
    /**
     * Obtained from DownloadTaskHandlerImpl.getInstance(), so this instance is shared rather than
     * created here, yet onDestroy still tears it down.
     */
    final DownloadTaskHandlerImpl taskHandler;
    private final DownloadDeviceMgr deviceMgr;
    private final AsyncClient asyncClient;
    private boolean inPictureInPictureMode;

    /**
     * Only wires the parts together; deviceMgr.initialize() is deferred until initialize() is
     * called.
     */
    EduDownloadManagerImpl(Context context) {
        taskHandler = DownloadTaskHandlerImpl.getInstance();
        deviceMgr = new DownloadDeviceMgr(context);
        // The handler and the device manager reference each other, so the device manager can call
        // back into the handler as its listener.
        taskHandler.setDownloadDeviceMgr(deviceMgr);
        deviceMgr.setDeviceListener(taskHandler);
        asyncClient = new AsyncClient();
    }

    @Override
    public void initialize() {
        deviceMgr.initialize();
    }

    @Override
    public List<StorageDevice> getStorageDevices() {
        return deviceMgr.getStorageDevices();
    }

    @Override
    public StorageDevice getCurrentStorageDevice() {
        return deviceMgr.getCurrentStorageDevice();
    }

    @Override
    public void addDevicePath(String path) {
        deviceMgr.addDevicePath(path);
    }

    @Override
    public void switchStorage(StorageDevice device) {
        deviceMgr.switchStorage(device);
    }

    @Override
    public boolean isDownloadDirWritable() {
        return deviceMgr.isDownloadDirWritable();
    }

    @Override
    public void addConfig(String key, String value) {
        // The key "default_download_path", matched ignoring case, is used here as a storage path
        // and never reaches the task handler; every other key is forwarded to it.
        if ("default_download_path".equalsIgnoreCase(key)) {
            deviceMgr.addDevicePath(value);
            return;
        }
        taskHandler.addConfig(key, value);
    }

    @Override
    public void setWifiDownloadOnly(boolean wifiOnly) {
        taskHandler.setWifiDownloadOnly(wifiOnly);
    }

    @Override
    public void setInPictureInPictureMode(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }

    @Override
    public void setEventListener(IDownloadEventListener listener) {
        // Both collaborators get the same listener. Passing null, as onDestroy does, detaches it
        // from both.
        taskHandler.setEventListener(listener);
        deviceMgr.setDownloadEventListener(listener);
    }

    @Override
    public List<DownloadTaskInfo> getTaskList() {
        return taskHandler.getTaskList();
    }

    @Override
    public List<DownloadTaskInfo> getToResumeDownloadTaskList() {
        return taskHandler.getToResumeDownloadTaskList();
    }

    @Override
    public void clearToResumeDownloadTaskList() {
        taskHandler.clearToResumeDownloadTaskList();
    }

    @Override
    public int queryTaskCountFromDbWithStorageId(String storageId) {
        return taskHandler.queryTaskCountFromDbWithStorageId(storageId);
    }

    @Override
    public void removeTaskListener(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        taskHandler.removeTaskListener(taskInfo, listener);
    }

    @Override
    public void startTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        // Returns immediately, since the queued runnable performs the start later, so the task's
        // state may not have changed yet when this method returns.
        asyncClient.summitTask(new StartTaskRunnable(this, taskInfo, listener));
    }

    @Override
    public void pauseTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        asyncClient.summitTask(new PauseTaskRunnable(this, taskInfo, listener));
    }

    @Override
    public void removeTask(DownloadTaskInfo taskInfo, IDownloadTaskListener listener) {
        asyncClient.summitTask(new RemoveTaskRunnable(this, taskInfo, listener));
    }

    @Override
    public void startAllTask(IDownloadTaskListener listener) {
        asyncClient.summitTask(new StartAllTasksRunnable(this, listener));
    }

    @Override
    public void pauseAllTask(IDownloadTaskListener listener) {
        asyncClient.summitTask(new PauseAllTasksRunnable(this, listener));
    }

    @Override
    public void removeAllTask(IDownloadTaskListener listener) {
        asyncClient.summitTask(new RemoveAllTasksRunnable(this, listener));
    }

    @Override
    public boolean isTaskFileExist(DownloadTaskInfo taskInfo) {
        return taskHandler.isTaskFileExist(taskInfo);
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before the handler is destroyed, so no event raised during
        // teardown reaches the old listener.
        setEventListener(null);
        taskHandler.onDestroy();
    }
}
