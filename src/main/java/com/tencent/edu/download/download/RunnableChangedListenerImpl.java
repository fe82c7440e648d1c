/*
 * Relays runnable callbacks to InternalDownloadMgr. Each status is stored on the task and may free
 * the task's download slot, and it is then sent on to the manager's listener. Progress is sent on
 * after the speeds are recorded.
 */
package com.tencent.edu.download.download;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.utils.EduLog;

class RunnableChangedListenerImpl implements IDownloadRunnableChangedListener {
    final InternalDownloadMgr mgr;

    RunnableChangedListenerImpl(InternalDownloadMgr mgr) {
        this.mgr = mgr;
    }


    @Override
    public void onStatus(IDownloadRunnable runnable, int state, int errorCode, String errorMsg,
                         DownloadTaskInfo downloadItem) {
        // The state is stored before any notification, so listeners read the new state from the
        // item.
        downloadItem.setState(state);
        // Unqueued types never hold a slot, so their status changes are only logged here.
        if (mgr.isUnqueuedTaskType(downloadItem.getType())) {
            EduLog.d(InternalDownloadMgr.TAG, "HTTP_TASK or time_slice, state:%s task:%s", DownloadConstants.stateToString(state),
                    downloadItem.getDownloadTaskId());
        } else {
            // Finished, paused and failed each end a queued run and free its slot. Any other state
            // is only passed on.
            if (state == DownloadConstants.STATE_FINISHED ||
                    state == DownloadConstants.STATE_PAUSED ||
                    state == DownloadConstants.STATE_FAILED) {
                EduLog.d(InternalDownloadMgr.TAG, "state:%s task:%s", DownloadConstants.stateToString(state),
                        downloadItem.getDownloadTaskId());
                mgr.finishTaskAndStartNext(downloadItem);
            }
        }
        // notify listeners
        mgr.notifyStatus(state, errorCode, errorMsg, downloadItem);
    }

    @Override
    public void onProgress(IDownloadRunnable runnable, long downloadedBytes, long totalBytes,
                           int progress, int speed, DownloadTaskInfo downloadItem) {
        // The one reported speed is stored as both the normal and the accelerated speed.
        downloadItem.setNormalSpeed(speed);
        downloadItem.setAccelerateSpeed(speed);
        EduLog.d(InternalDownloadMgr.TAG, "onProgress:" + downloadedBytes + " total:" + totalBytes
                + " task:" + downloadItem.getDownloadTaskId());
        // notify listeners
        mgr.notifyProgress(downloadedBytes, totalBytes, progress, speed, downloadItem);
    }
}
