/*
 * Resumes downloads left over from before login. onInitialize only registers an observer on the
 * "ev_Login" event and ends at once, so the real work happens later. Each event calls
 * autoResumeDownload, which posts a delayed sub-thread task chosen by whether the login is valid;
 * with a valid login that task calls resumeDownloadTasks. When the network allows downloading,
 * that method puts downloading tasks first, restarts each waiting or downloading task, reports it,
 * and clears the pending list.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelEvent;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.download.DownloadMonitor;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;

import java.util.LinkedList;
import java.util.List;

public class StartupInitAutoResumeDownload extends StartupInitInSplashBase {
    private static final String logTag = "AutoResumeDownload";
    static int resumeDelay = 5 * 1000; // 5秒后再启动
    /**
     * The same instance is added in onInitialize and passed to delEventObserver, so removal can
     * find it.
     */
    EventObserver loginObserver = new AutoResumeLoginObserver();

    class AutoResumeLoginObserver extends EventObserver {
        @Override
        public void onEvent(String key, Object data) {
            autoResumeDownload();
            // Every key on "ev_Login" triggers a resume attempt, but only loginSuccess
            // unregisters, so other login events can trigger repeated attempts.
            if (key.equals(KernelEvent.loginSuccess)) {
                EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
            }
        }
    }

    final void autoResumeDownload() {
        LogUtils.d(logTag, "autoResumeDownload with check login status");
        if (MiscUtils.isUserLoginStatusValid()) {
            ThreadMgr.postToSubThread(new AutoResumeDownloadTask(), resumeDelay);   // 延时5s继续后台之前的下载任务
        } else {
            // Without a valid login, a different task is posted after the same delay instead of
            // resuming downloads.
            ThreadMgr.postToSubThread(new AutoResumeStartTask(this), resumeDelay);
        }
    }

    class AutoResumeDownloadTask implements Runnable {
        @Override
        public void run() {
            resumeDownloadTasks();
        }
    }

    @Override
    protected void onInitialize(Context context) {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        notifyEndEvent();
    }

    /**
     * 进行任务续传
     */
    final void resumeDownloadTasks() {
        DownloadWrapper downloadWrapper = DownloadWrapper.getInstance();
        List<DownloadTaskInfo> toResumeTasks = downloadWrapper.getToResumeDownloadTaskList();
        LogUtils.d(logTag, "resume task size:%s", toResumeTasks.size());
        boolean allowDownload = MiscUtils.isNetworkAllowDownload();
        // When downloading is not allowed, nothing starts and the pending list is kept rather than
        // cleared.
        if (allowDownload) {
            List<DownloadTaskInfo> resumeList = sortResumeTasks(toResumeTasks);
            for (DownloadTaskInfo taskInfo : resumeList) {
                // Tasks in other states are not started, yet the clear below still drops them.
                if (taskInfo.isWaiting() || taskInfo.isDownloading()) {
                    LogUtils.d(logTag, "taskid:%s, state:%s", taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(taskInfo.getState()));
                    downloadWrapper.startTask(taskInfo, false);
                    reportAutoResume(taskInfo);
                }
            }
            downloadWrapper.clearToResumeDownloadTaskList();
        }
    }

    /**
     * 排序续传任务，优先续传处于下载中的任务
     * @param tasks   登录前的下载任务列表
     * @return 下载中的任务在前的任务列表
     */
    private List<DownloadTaskInfo> sortResumeTasks(List<DownloadTaskInfo> tasks) {
        LinkedList<DownloadTaskInfo> result = new LinkedList<DownloadTaskInfo>();
        for (DownloadTaskInfo task : tasks) {
            if (task.isDownloading()) {
                // addFirst reverses the order of the downloading tasks among themselves: [A
                // waiting, B downloading, C downloading, D waiting] becomes [C, B, A, D].
                result.addFirst(task);
            } else {
                result.addLast(task);
            }
        }
        return result;
    }


    private void reportAutoResume(DownloadTaskInfo taskInfo) {
        String pid;
        // Uses the Txc file id when it is non-empty, otherwise the main video id. The chosen id is
        // reported as video_id and, for VOD playback tasks, passed to DownloadMonitor in two
        // argument positions.
        if (!TextUtils.isEmpty(taskInfo.getTxcFid())) {
            pid = taskInfo.getTxcFid();
        } else {
            pid = taskInfo.getMainVid();
        }
        Report.customDataBulider().addParam("VODPlayer", String.valueOf(ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType()))).addParam("video_id", pid).addParam("term_id", String.valueOf(taskInfo.getTermId())).addParam("task_name", taskInfo.getTaskName()).addParam("network_type", String.valueOf(NetworkState.getNetworkType())).submit("auto_resume_download");

        if (ARMPlayerHelper.isVodPlaybackTask(taskInfo.getType())) {
            int vodPlayer = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType());
            DownloadMonitor.autoResumeDownload(taskInfo.getCourseId(),taskInfo.getTermId(),pid,pid,taskInfo.getTaskName(),vodPlayer);
        }

    }
}
