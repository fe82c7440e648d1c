/*
 * Applies one download status change on the UI thread after DownloadTaskListener has posted it. It
 * updates the notification through the DownloadNotificationMaker singleton, shows network toasts,
 * reports finish or failure to the wrapper, and then asks the wrapper to refresh course state. The
 * shared wrapper.timestamp holds the id hash of the last task that got the mobile-data toast, so
 * repeated state-0 events for one task toast only once.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class DelayedStatusNotify implements Runnable {
    final DownloadTaskListener listener;
    final int c;
    final String m;
    final int s;
    /**
     * Hash of the task's download id, computed by DownloadTaskListener before posting.
     */
    final int t;
    final DownloadTaskInfo taskInfo;

    DelayedStatusNotify(DownloadTaskListener downloadTaskListener, int i, String str, int s, int t, DownloadTaskInfo taskInfo) {
        this.listener = downloadTaskListener;
        this.c = i;
        this.m = str;
        this.s = s;
        this.t = t;
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        LogUtils.i("DownloadWrapper", "onStatus, delay notify, code=%d, message=%s, state=%s", this.c, this.m, DownloadConstants.stateToString(this.s));

        switch (this.s) {
            case 0: {
                boolean z2 = SettingUtil.getIsOnlyDownloadInWifi();
                // The toast is considered only on mobile data when the user has not limited
                // downloads to wifi.
                if (NetworkState.isMobileNetwork() && !z2) {
                    // 避免一个课程下载两次重复弹出 continue with wifi
                    if (this.listener.wrapper.timestamp == this.t && this.listener.wrapper.timestamp != 0) {
                        // Returning here also skips startDownload and notifyCourseStateChange for
                        // this repeat. A task whose id hashes to 0 is never suppressed, because 0
                        // is the cleared value.
                        LogUtils.d("DownloadWrapper", "show toast 注意流量. remove it");
                        return;
                    }
                    LogUtils.d("DownloadWrapper", "show toast 注意流量, courseId is %s, termId is %s, taskId is %s", Integer.valueOf(this.taskInfo.getCourseId()), Integer.valueOf(this.taskInfo.getTermId()), Long.valueOf(this.taskInfo.getLessonInfoTaskId()));
                    MiscUtils.showShortToast(R.string.download_network_continue_with_wifi);
                    // Remembered so the next state-0 event for the same task, say hash 12345
                    // again, returns early above.
                    this.listener.wrapper.timestamp = this.t;
                }
                DownloadNotificationMaker.getInstance().startDownload(this.taskInfo);
                break;
            }
            case 2:
                if (NetworkState.isMobileNetwork() && SettingUtil.getIsOnlyDownloadInWifi()) {
                    MiscUtils.showShortToast(R.string.download_network_forbident_autostart);
                }
                DownloadNotificationMaker.getInstance().pauseDownload(this.taskInfo);
                // States 2, 3 and 4 all clear the timestamp, so the next start on mobile data
                // after a pause, finish or failure shows the toast again.
                this.listener.wrapper.timestamp = 0;
                break;
            case 3:
                DownloadNotificationMaker.getInstance().finishDownload(this.taskInfo);
                this.listener.wrapper.onDownloadFinish(this.taskInfo);
                this.listener.wrapper.timestamp = 0;
                break;
            case 4:
                DownloadNotificationMaker.getInstance().pauseDownload(this.taskInfo);
                this.listener.wrapper.onDownloadFail(this.taskInfo, this.c, this.m);
                // Code 401 also deletes the task and shows a retry toast, after the failure has
                // already been reported to the wrapper.
                if (this.c == 401) {
                    this.listener.wrapper.deleteTask(this.taskInfo);
                    MiscUtils.showToast("下载失败，请刷新重试");
                }
                this.listener.wrapper.timestamp = 0;
                break;
            default:
                break;
        }
        this.listener.wrapper.notifyCourseStateChange(this.taskInfo);
    }
}
