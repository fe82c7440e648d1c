/*
 * Handles taps on download notification buttons. Each broadcast carries an action string and a
 * "downloadtaskid" extra, and that id is looked up in the maker's notifyDataMap to find the task's
 * NotifyData. Pause and start go to the DownloadWrapper singleton, open-page brings the app
 * forward and routes by task state, and cancel only drops the map entry.
 */
package com.tencent.k12.module.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class ActionBroadcastReceiver extends BroadcastReceiver {
    final DownloadNotificationMaker maker;

    ActionBroadcastReceiver(DownloadNotificationMaker downloadNotificationMaker) {
        this.maker = downloadNotificationMaker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String downloadTaskId = IntentUtils.safeGetStringFromIntent("downloadtaskid", intent);
        LogUtils.i("DownloadNotificationMaker", "onReceive broadcastReceiver, action=%s, downloadTaskId=%s", action, downloadTaskId);
        // A broadcast without an action or task id is ignored, and so is one for a task no longer
        // in the map.
        if (action != null && downloadTaskId != null) {
            DownloadNotificationMaker.NotifyData noti = this.maker.notifyDataMap.get(downloadTaskId);
            if (noti == null) {
                return;
            }
            if (action.equals("downloadpause")) {
                DownloadWrapper.getInstance().pauseTask(noti.taskInfo);
            } else if (action.equals("downloadstart")) {
                DownloadWrapper.getInstance().startTask(noti.taskInfo, true);
            } else if (action.equals("downloadopenpage")) {
                this.maker.bringAppToFront();
                // State 3 marks the notification completed and opens the lesson manager for that
                // course and term; any other state opens the course manager at page index 1.
                if (DownloadWrapper.getInstance().getTaskState(noti.taskInfo) == 3) {
                    this.maker.showCompletedText(noti);
                    LocalUri.openPage("downloadlessonmgr?courseid=%s&termid=%s&coursename=%s", noti.taskInfo.getCourseId(), noti.taskInfo.getTermId(), noti.taskInfo.getCourseName());
                } else {
                    LocalUri.openPage("downloadcoursemgr?pageindex=1");
                }
            } else if (action.equals("downloadcancel")) {
                // Only the bookkeeping entry is removed; the download task itself is not paused or
                // deleted here.
                this.maker.notifyDataMap.remove(downloadTaskId);
            }
        }
    }
}
