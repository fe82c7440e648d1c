/*
 * Base slot for one task of a recorded package, plus static helpers shared by the slot types. It
 * defines the extra keys, stores and reads the record package id that ties the video, annex and
 * pip tasks together, builds the auth JSON for course tasks, and checks whether a file exists on
 * disk.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;

public class RecordPackageItem {
    static final String TAG = "RecordPackageItem";

    public static String KEY_COURSE_NAME = "coursename";
    public static String KEY_COURSE_TYPE = "coursetype";
    public static String KEY_COURSE_COLOR = "coursecolor";
    public static String KEY_LESSON_NAME = "lessonname";
    public static String KEY_TEACHER_ID = "teacherid";
    public static String KEY_ANNEX_FILE_URL = "annexfileurl";
    public static String KEY_ANNEX_FILE_MD5 = "annexfilemd5";
    public static String KEY_ANNEX_FILE_SIZE = "annexfilesize";

    // record pkg中每个item对应downloadTask的用于存放item所属录播包的id的键
    public static String KEY_RECORD_PACKAGE_ID = "recordpackageid";

    /**
     * Subclasses override getDownloadTask to return this narrowed to their task type, or null when
     * the type does not match.
     */
    private DownloadTask downloadTask;

    /**
     * A null id is stored as "" so the key is always present afterwards; task must be non-null.
     */
    public static void setRecordPackageId(DownloadTask task, String recordId) {
        recordId = recordId == null ? "" : recordId;
        task.putExtra(KEY_RECORD_PACKAGE_ID, recordId);
    }

    public static String getRecordPackageId(DownloadTask task) {
        if (task == null) {
            return "";
        }

        // A stored "" is returned as is, without the fid fallback below, which applies only when
        // the key is absent.
        String recordId = task.getExtra(KEY_RECORD_PACKAGE_ID);
        if (recordId == null) {
            // 没有RECORD_PACKAGE_ID的视频/附件/画笔任务，将其fid当做录播包id；
            // 其他任务的recordId为 ""。
            if (RecordPackageVideoItem.isVideoTask(task) ||
                    RecordPackageAnnexItem.isAnnexTask(task) ||
                    RecordPackagePipItem.isPipTask(task)) {
                recordId = task.getFid();
            }
        }
        if (recordId == null) {
            recordId = "";
        }

        return recordId;
    }

    /**
     * task must be non-null: for an unknown task type getRecordPackageId returns "", and the fid
     * is then read directly.
     */
    public static String getVidFromTask(DownloadTask task) {
        String vid = RecordPackageItem.getRecordPackageId(task);
        if (!TextUtils.isEmpty(vid)) {
            LogUtils.d(TAG, "getVidFromTask, vid from recordPackageId, vid=%s", vid);
        } else {
            vid = task.getFid();
            LogUtils.d(TAG, "getVidFromTask, vid from fid, vid=%s", vid);
        }
        return vid;
    }

    public static void fillAuthInfo(CourseDownloadTask task) {
        // Builds the JSON by concatenation: course, term and task ids are written unquoted and the
        // fid as a quoted string, so the ids must be numeric text for the result to be valid JSON.
        String extJson = "{\"eduext\":{\"course_id\":" + task.getCourseId()
                + ",\"term_id\":" + task.getTermId() + ",\"task_id\":" + task.getTaskId()
                + ",\"vid\":\"" + task.getFid() + "\",\"source\":2,\"action\":11}}";

        LogUtils.i(TAG, "extJson=%s", extJson);
        task.setAuthInfo(extJson);
    }

    /**
     * An empty or null path counts as missing without touching the file system.
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
