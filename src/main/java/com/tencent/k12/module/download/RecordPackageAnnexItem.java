/*
 * Builds and identifies the HTTP download task for a recorded lesson's attachment, either from
 * explicit file data or from the annex extras stored on the video task. Annex tasks are recognized
 * by being HttpDownloadTask instances that carry the annex URL extra, which makeTask always sets.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.HttpDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

public class RecordPackageAnnexItem extends RecordPackageItem {
    private static final String TAG2 = "RecordPackageAnnexItem";

    /**
     * Returns null when vid is empty. vid becomes the record package id, so passing the video's
     * fid groups the annex with that video.
     */
    public static HttpDownloadTask makeTask(String vid, String fileUrl, String fileMd5, long fileSize,
                                     int termId, boolean alwaysTransfer) {
        HttpDownloadTask task = null;

        LogUtils.i(TAG2, "makeTask 0");

        if (TextUtils.isEmpty(vid)) {
            LogUtils.i(TAG2, "makeTask failed, vid is null");
        } else {
            task = new HttpDownloadTask(fileUrl, vid, fileUrl, fileMd5);
            setRecordPackageId(task, vid);

            task.setTotalSize(fileSize);
            task.setMd5(fileMd5);

            task.putExtra("term_id", String.valueOf(termId));
            task.putExtra(KEY_ANNEX_FILE_URL, fileUrl);

            task.setAlwaysTransfer(alwaysTransfer);
        }

        return task;
    }

    /**
     * 用视频任务中的附件信息生成附件任务
     */
    public static HttpDownloadTask makeTask(LiveDownloadTask videoTask) {
        HttpDownloadTask annexTask = null;
        LogUtils.i(TAG2, "makeTask 1");

        // All three extras must be present and the size non-zero; otherwise there is no attachment
        // and null is returned. videoTask must be non-null.
        String annexFileUrl = videoTask.getExtra(RecordPackageItem.KEY_ANNEX_FILE_URL);
        String annexFileMd5 = videoTask.getExtra(RecordPackageItem.KEY_ANNEX_FILE_MD5);
        long annexFileSize = videoTask.getLongExtra(RecordPackageItem.KEY_ANNEX_FILE_SIZE, 0);
        if (TextUtils.isEmpty(annexFileUrl) || TextUtils.isEmpty(annexFileMd5) || annexFileSize == 0) {
            LogUtils.i(TAG2, "annex is empty");
            return annexTask;
        }

        // A term id that does not parse becomes 0, and the annex task is created with
        // alwaysTransfer set to false.
        annexTask = makeTask(videoTask.getFid(), annexFileUrl, annexFileMd5, annexFileSize,
                Utils.parseInt(videoTask.getTermId(), 0), false);
        return annexTask;
    }

    /**
     * A plain HttpDownloadTask without the annex URL extra is not an annex task.
     */
    public static boolean isAnnexTask(DownloadTask task) {
        return task != null && HttpDownloadTask.class.isInstance(task) &&
                task.getExtra(KEY_ANNEX_FILE_URL) != null;
    }

    public static boolean isFileExist(HttpDownloadTask task) {
        if (task == null) {
            LogUtils.i(TAG2, "isFileExist, task is null");
            return false;
        }

        boolean exist = isFileExist(task.getFileAbsolutePath());
        LogUtils.d(TAG2, "isFileExist,%s exist", exist ? "" : " not");
        return exist;
    }

    @Override
    public HttpDownloadTask getDownloadTask() {
        // Returns null rather than throwing when the stored task is not an HttpDownloadTask.
        DownloadTask task = super.getDownloadTask();
        return HttpDownloadTask.class.isInstance(task) ? (HttpDownloadTask)task : null;
    }
}
