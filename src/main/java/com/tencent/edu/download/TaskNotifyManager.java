/*
 * Fans out download status and progress callbacks to the listeners registered for each task id.
 * Each id maps to a hash set, so registering one listener twice for a task keeps a single entry,
 * and call order within a set is unspecified. Registration, removal and both dispatch methods are
 * synchronized on the instance, so listener callbacks run while that lock is held.
 */
package com.tencent.edu.download;

import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskNotifyManager {
    private static final String LOG_TAG = "TaskNotifyManager";
    private final Map<String, Set<IDownloadTaskListener>> listenersByTaskId = new HashMap<>();

    public synchronized void addTaskListener(DownloadTaskInfo task, IDownloadTaskListener listener) {
        // A null listener is ignored; otherwise the task's set is created on first use.
        if (listener != null) {
            Set<IDownloadTaskListener> listeners = this.listenersByTaskId.get(task.getDownloadTaskId());
            if (listeners == null) {
                listeners = new HashSet<>();
                this.listenersByTaskId.put(task.getDownloadTaskId(), listeners);
            }

            listeners.add(listener);
        }

    }

    public synchronized void onStatus(int taskStatus, int errCode, String msg, DownloadTaskInfo downloadTaskInfo) {
        Set<IDownloadTaskListener> listeners = this.listenersByTaskId.get(downloadTaskInfo.getDownloadTaskId());
        // With no listeners, the event is only logged, and only when EduLog.isEnabled is set.
        if (listeners != null && listeners.size() > 0) {
            for (IDownloadTaskListener listener : listeners) {
                listener.onStatus(taskStatus, errCode, msg, downloadTaskInfo);
            }

            // listeners are dropped once the task reaches a terminal state
            if (taskStatus == 3 || taskStatus == 5) {
                this.listenersByTaskId.remove(downloadTaskInfo.getDownloadTaskId());
            }
        } else if (EduLog.isEnabled) {
            EduLog.d("TaskNotifyManager", "--onStatus:" + downloadTaskInfo);
        }

    }

    public synchronized void onProgress(long totalSize, long currentSize, int speed, int percent, DownloadTaskInfo downloadTaskInfo) {
        Set<IDownloadTaskListener> listeners = this.listenersByTaskId.get(downloadTaskInfo.getDownloadTaskId());
        if (listeners != null && listeners.size() > 0) {
            for (IDownloadTaskListener listener : listeners) {
                listener.onProgress(totalSize, currentSize, speed, percent, downloadTaskInfo);
            }
        } else if (EduLog.isEnabled) {
            EduLog.d("TaskNotifyManager", "--onProgress:" + downloadTaskInfo);
        }

    }

    public synchronized void removeTaskListener(DownloadTaskInfo task, IDownloadTaskListener listener) {
        if (listener != null) {
            Set<IDownloadTaskListener> listeners = this.listenersByTaskId.get(task.getDownloadTaskId());
            if (listeners != null) {
                // The set stays in the map even when emptied; onStatus skips empty sets, so a
                // terminal status no longer drops the entry, and only destroy() or a later add
                // followed by a terminal status does.
                listeners.remove(listener);
            }
        }

    }

    public void destroy() {
        this.listenersByTaskId.clear();
    }
}
