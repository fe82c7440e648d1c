/*
 * Startup delay task that preloads time-slice data and playback signals for last week's lessons,
 * and separately deletes old time-slice and signal downloads. onInitialize flags phones with at
 * most 2 GB of memory and posts one lesson-info request after retryDelayMs. It also posts a
 * cleanup after 30 seconds, then reports itself finished at once. PlaybackLessonInfoCallback
 * decodes the reply and feeds preloadPlaybackSignals. Once the static isLowMemoryPhone flag is
 * set, requestLessonInfo does nothing. Cleanup runs regardless of memory or login.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import android.content.Context;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalLoad;
import com.tencent.k12.module.txvideoplayer.vodsignal.SignalDownloadDataSource;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

public class PlaybackTimeSliceAndSignalDelayTask extends StartupInitialDelayTaskBase {

    /**
     * 2L*1024*1024*1024 = 2,147,483,648 bytes, one past Integer.MAX_VALUE, so the long literal is
     * required.
     */
    public final static long lowMemoryThresholdBytes = 2L * 1024 * 1024 * 1024;
    public static boolean isLowMemoryPhone = false;
    private static final long oneWeekMillis = 7 * 24 * 60 * 60 * 1000L; // 最近一周录播信号
    /**
     * 30*24*60*60 = 2,592,000 s, and multiplying by 1000L gives 2,592,000,000 ms, which only fits
     * because the last factor is long.
     */
    private static final long thirtyDaysMillis = 30 * 24 * 60 * 60 * 1000L; // 把1个月前的非课堂中的录播/信号删掉
    private static final String TAG = "DeleteTimeSliceFileDela";
    static int retryDelayMs = 5 * 1000;

    @Override
    protected void onInitialize(Context context) {
        // 内存不超过2GB的手机，不预加载录播信号
        if (MiscUtils.getMemoryInfo().second <= lowMemoryThresholdBytes) {
            LogUtils.d(TAG, "phone is low memory phone");
            isLowMemoryPhone = true;
        }

        if (MiscUtils.isUserLoginStatusValid()) {
            // The runnable is chosen by the login state now. PlaybackSignalLoginRunnable checks
            // login again when it runs, while PlaybackSignalFetchRunnable requests without any
            // check.
            ThreadMgr.postToSubThread(new PlaybackSignalLoginRunnable(this), retryDelayMs);
        } else {
            ThreadMgr.postToSubThread(new PlaybackSignalFetchRunnable(this), retryDelayMs);
        }
        ThreadMgr.postToSubThread(new PlaybackFileCleanupRunnable(this), 30 * 1000L);

        notifyEndEvent();
    }

    final void requestLessonInfo() {
        if (isLowMemoryPhone) {
            LogUtils.w(TAG, "low memory phone, not preload signal");
            return;
        }
        PbLessonInfo.LessonInfoReq req = new PbLessonInfo.LessonInfoReq();
        long curMillis = System.currentTimeMillis();
        long earliestMillis = curMillis - oneWeekMillis;
        req.uint32_start_time.set((int) (earliestMillis / 1000L));
        req.uint32_end_time.set((int) (curMillis / 1000L));
        new PBMsgHelper<>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "LessonInfo", req, 300,
                new PlaybackLessonInfoCallback(this));
    }

    void preloadPlaybackSignals(List<PbLessonInfo.LessonInfo> list) {
        for (PbLessonInfo.LessonInfo info : list) {
            if (info == null) {
                continue;
            }
            for (PbLessonInfo.PlayBackVideoInfo videoInfo : info.msg_live_task.rpt_playback_video.get()) {
                // Videos without an encrypted file id are skipped. So are lessons whose end time,
                // in seconds, is more than 604,800 s (7 days) before now.
                if (!videoInfo.string_txcloud_fileId.has()) {
                    continue;
                }
                info.uint64_lesson_bgtime.get();
                long endTime = info.uint64_lesson_endtime.get();
                if (KernelUtil.currentTimeMillis() / 1000 - 7 * 24 * 60 * 60 > endTime) {
                    continue;
                }
                String fileId = videoInfo.string_txcloud_fileId.get();
                // 使用腾讯云加密的录播视频
                int lessonId = info.uint32_term_id.get();
                int classId = info.uint32_class_id.get();
                long uin_lessonId = info.uint64_lesson_id.get();
                int courseId = info.uint32_course_id.get();
                long teacherId = info.uint64_teacher_id.get();
                // Each remaining video yields one SignalDownloadDataSource, built from the
                // lesson's course, lesson, term, class and teacher ids plus the file id.
                PlaybackSignalLoad.preloadTimeSliceAndPlaybackSignal(
                        new SignalDownloadDataSource(courseId, uin_lessonId, fileId, lessonId, classId, teacherId));
            }
        }
    }

    /**
     * Deletes every time-slice task whose recorded date is over thirty days old, unless a playback
     * video task shares its txc file id; null entries and other task types are skipped. For
     * example, a task dated 31 days ago is 2,678,400,000 ms old, which exceeds 2,592,000,000.
     */
    final void deleteExpiredTimeSliceFiles() {
        DownloadTaskInfo[] allTaskList = DownloadWrapper.getInstance().getAllTaskList();
        LogUtils.d(TAG, "start deleteTimeSliceFile, allTaskSize:%s", allTaskList.length);
        long now = System.currentTimeMillis();
        for (DownloadTaskInfo taskInfo : allTaskList) {
            if (taskInfo != null && taskInfo.getType() == DownloadTaskType.PIP_TIME_SLICE) {
                if (now - taskInfo.getDate() > thirtyDaysMillis) {
                    if (DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId(taskInfo.getTxcFid()) == null) {
                        DownloadWrapper.getInstance().deleteTask(taskInfo);
                        LogUtils.d(TAG, "delete timeSlice File:%s", taskInfo.getTimeSliceFileAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Applies the same age and shared-file-id rule to playback-signal tasks. A signal that an
     * existing playback video task still references is kept however old it is.
     */
    final void deleteExpiredPlaybackSignalFiles() {
        DownloadTaskInfo[] allTaskList = DownloadWrapper.getInstance().getAllTaskList();
        LogUtils.d(TAG, "start deletePlaybackSignalFile, allTaskSize:%s", allTaskList.length);
        long now = System.currentTimeMillis();
        for (DownloadTaskInfo taskInfo : allTaskList) {
            if (taskInfo != null && taskInfo.getType() == DownloadTaskType.PLAYBACK_SIGNAL) {
                if (now - taskInfo.getDate() > thirtyDaysMillis) {
                    if (DownloadWrapper.getInstance().getPlaybackVideoTaskByTxcFileId(taskInfo.getTxcFid()) == null) {
                        DownloadWrapper.getInstance().deleteTask(taskInfo);
                        LogUtils.d(TAG, "delete timeSlice File:%s", taskInfo.getPlaybackSignalFileAbsolutePath());
                    }
                }
            }
        }
    }
}
