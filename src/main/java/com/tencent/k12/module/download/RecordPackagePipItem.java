/*
 * Creates and recognizes the download task for the pip stream that belongs to a recorded video.
 * The pip task is derived from the video task: it reuses the video's task id, course and term, and
 * records the video's fid as its record package id. That shared id lets RecordPackage treat both
 * tasks as one package.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class RecordPackagePipItem extends RecordPackageItem {
    private static final String TAG3 = "RecordPackagePipItem";

    /**
     * Returns null when videoTask is null or pipVid is empty. Resolution comes from the current
     * settings at creation time.
     */
    public static LiveDownloadTask makeTask(LiveDownloadTask videoTask, String pipVid, long pipSize) {
        LiveDownloadTask task = null;

        LogUtils.i(TAG3, "makeTask");

        if (videoTask == null) {
            LogUtils.i(TAG3, "makeTask failed, videoTask is null");
        } else if (TextUtils.isEmpty(pipVid)) {
            LogUtils.i(TAG3, "makeTask failed, vid is null");
        } else {
            String pipTaskId = videoTask.getTaskId();
            // 采集文件fid使用vid
            task = new LiveDownloadTask(pipTaskId, pipVid, SettingUtil.getVideoResolution());

            // 同一个视频录播包的视频任务、画笔任务、课件任务，他们的record_package_id是相同的
            setRecordPackageId(task, videoTask.getFid());

            fillTaskParams(task, videoTask.getCourseId(), videoTask.getTermId(), pipSize);
        }

        return task;
    }

    /**
     * Course and term must be set before fillAuthInfo, which reads them into the auth JSON.
     */
    public static void fillTaskParams(CourseDownloadTask task, String courseId, String termId,
                                      long totalSize) {
        LogUtils.i(TAG3, "fillTaskParams, courseId=%s, termId=%s", courseId, termId);

        task.setCourseId(courseId);
        task.setTermId(termId);
        task.setTotalSize(totalSize);
        fillAuthInfo(task);
    }

    /**
     * Any LiveDownloadTask without the annex URL extra matches, so a video task without that extra
     * also passes; RecordPackage therefore tests for video first.
     */
    public static boolean isPipTask(DownloadTask task) {
        return task != null && LiveDownloadTask.class.isInstance(task) &&
                task.getExtra(KEY_ANNEX_FILE_URL) == null;
    }

    /**
     * Does no disk check and always reports the file as present.
     */
    public static boolean isFileExist(LiveDownloadTask task) {
        // 画笔文件这里先认为是存在的
        LogUtils.d(TAG3, "isFileExist, exist");
        return true;
    }

    @Override
    public LiveDownloadTask getDownloadTask() {
        DownloadTask task = super.getDownloadTask();
        return LiveDownloadTask.class.isInstance(task) ? (LiveDownloadTask)task : null;
    }
}
