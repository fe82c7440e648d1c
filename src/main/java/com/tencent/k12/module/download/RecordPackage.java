/*
 * Groups the download tasks of one recorded lesson into up to three slots (video, annex and pip)
 * and reports their combined state, size and progress. Callers either build all slots from
 * protobuf lesson or task info with makeAllTask, or rebuild a package from existing tasks with
 * autoSetTask, which routes each task by type. Each slot is a RecordPackageItem held both in its
 * own field and in the items list, and every aggregate query iterates that list. The video task is
 * the anchor: the annex and pip tasks are derived from it and share its fid as their record
 * package id.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.HttpDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordPackage {
    final static String TAG = "RecordPackage";

    /**
     * Holds every slot in creation order; videoItem, annexItem and pipItem point into it. A slot
     * is added once when first needed and removed with its field, so a slot created again later
     * goes to the end of the list. A slot may hold a null task when makeTask failed, which is why
     * the loops below skip null tasks.
     */
    private List<RecordPackageItem> items = new ArrayList<>();

    private RecordPackageVideoItem videoItem;
    private RecordPackageAnnexItem annexItem;
    private RecordPackagePipItem pipItem;

    public RecordPackage() {

    }

    /**
     * Video must be ensured first, because the annex and pip steps read the video item's task for
     * their URL, md5, size and fid. Calling this again reuses the existing slots and only fills
     * slots whose task is still null.
     */
    public void makeAllTask(PbLessonInfo.LessonInfo lessonInfo, PbLessonInfo.PlayBackVideoInfo videoInfo) {
        ensureVideoItem(lessonInfo, videoInfo);
        ensureAnnexItem();
        ensurePipItem(videoInfo.string_sub_vid.get(), videoInfo.uint64_sub_size.get());
    }

    public void makeAllTask(PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTaskInfo,
                            PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo,
                            PbLessonInfo.PlayBackVideoInfo videoInfo) {
        ensureVideoItem(courseTaskInfo, taskInfo, videoInfo);
        ensureAnnexItem();
        ensurePipItem(videoInfo.string_sub_vid.get(), videoInfo.uint64_sub_size.get());
    }

    /**
     * Creates the slot if absent, then builds the task only when the slot has none, so an existing
     * video task is never replaced.
     */
    private void ensureVideoItem(PbLessonInfo.LessonInfo lessonInfo, PbLessonInfo.PlayBackVideoInfo videoInfo) {
        if (videoItem == null) {
            videoItem = new RecordPackageVideoItem();
            items.add(videoItem);
        }

        LiveDownloadTask videoTask = videoItem.getDownloadTask();
        if (videoTask == null) {
            videoTask = RecordPackageVideoItem.makeTask(lessonInfo, videoInfo);
            videoItem.setDownloadTask(videoTask);
        }
    }

    private void ensureVideoItem(PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTaskInfo,
                                 PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo,
                                 PbLessonInfo.PlayBackVideoInfo videoInfo) {
        if (videoItem == null) {
            videoItem = new RecordPackageVideoItem();
            items.add(videoItem);
        }

        LiveDownloadTask videoTask = videoItem.getDownloadTask();
        if (videoTask == null) {
            videoTask = RecordPackageVideoItem.makeTask(courseTaskInfo, taskInfo, videoInfo);
            videoItem.setDownloadTask(videoTask);
        }
    }

    /**
     * Reads videoItem directly, so it depends on ensureVideoItem having run first. The annex task
     * comes from the annex extras stored on the video task and is null when those are incomplete.
     */
    private void ensureAnnexItem() {
        if (annexItem == null) {
            annexItem = new RecordPackageAnnexItem();
            items.add(annexItem);
        }

        HttpDownloadTask annexTask = annexItem.getDownloadTask();
        if (annexTask == null) {
            LiveDownloadTask videoTask = videoItem.getDownloadTask();
            annexTask = RecordPackageAnnexItem.makeTask(videoTask);
            annexItem.setDownloadTask(annexTask);
        }
    }

    /**
     * vid and fileSize come from the sub-video fields of the playback info; an empty vid leaves
     * this slot with a null task.
     */
    private void ensurePipItem(String vid, long fileSize) {
        if (pipItem == null) {
            pipItem = new RecordPackagePipItem();
            items.add(pipItem);
        }

        LiveDownloadTask pipTask = pipItem.getDownloadTask();
        if (pipTask == null) {
            LiveDownloadTask videoTask = videoItem.getDownloadTask();
            pipTask = RecordPackagePipItem.makeTask(videoTask, vid, fileSize);
            pipItem.setDownloadTask(pipTask);
        }
    }


    /**
     * True when no slot holds a task, including when slots exist but every makeTask returned null.
     */
    public boolean isEmpty() {
        for (RecordPackageItem item : items) {
            if (item.getDownloadTask() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries video, then annex, then pip, taking the first non-empty id, so a package with only a
     * pip task still reports an id; with no tasks the result is "".
     */
    public String getRecordPackageId() {
        String recordPackageId = RecordPackageItem.getRecordPackageId(getVideoTask());
        if (TextUtils.isEmpty(recordPackageId)) {
            recordPackageId = RecordPackageItem.getRecordPackageId(getAnnexTask());
            if (TextUtils.isEmpty(recordPackageId)) {
                recordPackageId = RecordPackageItem.getRecordPackageId(getPipTask());
                if (TextUtils.isEmpty(recordPackageId)) {
                    recordPackageId = "";
                }
            }
        }

        return recordPackageId;
    }

    /**
     * 视频下载任务
     */
    public LiveDownloadTask getVideoTask() {
        return videoItem == null ? null : videoItem.getDownloadTask();
    }

    /**
     * videoTask must be non-null, since its fid is read below. Ids already stored on the annex or
     * pip tasks are not rewritten here.
     */
    public void setVideoTask(LiveDownloadTask videoTask) {
        if (videoItem == null) {
            videoItem = new RecordPackageVideoItem();
            items.add(videoItem);
        }
        videoItem.setDownloadTask(videoTask);

        // 同一个视频录播包的视频任务、画笔任务、课件任务，他们的record_package_id是相同的
        // 视频任务的record_package_id设置为它自己的fid
        RecordPackageItem.setRecordPackageId(videoTask, videoTask.getFid());
    }

    /**
     * Only clears the slot; the annex and pip tasks keep the record package id copied from this
     * video.
     */
    public void removeVideoTask() {
        if (videoItem != null) {
            items.remove(videoItem);
            videoItem = null;
        }
    }

    public HttpDownloadTask getAnnexTask() {
        return annexItem == null ? null : annexItem.getDownloadTask();
    }

    /**
     * annexTask must be non-null. The video task should be set first so the annex gets the shared
     * id; if it is not, the id stays unset and getRecordPackageId falls back to the annex's own
     * fid.
     */
    public void setAnnexTask(HttpDownloadTask annexTask) {
        if (annexItem == null) {
            annexItem = new RecordPackageAnnexItem();
            items.add(annexItem);
        }
        annexItem.setDownloadTask(annexTask);
        // Stores the URL under KEY_ANNEX_FILE_URL so that isAnnexTask recognizes this task later.
        annexTask.putExtra(RecordPackageItem.KEY_ANNEX_FILE_URL, annexTask.getTaskUrl());
        if (getVideoTask() != null) {
            RecordPackageItem.setRecordPackageId(annexTask, getVideoTask().getFid());
        }
    }

    public void removeAnnexTask() {
        if (annexItem != null) {
            items.remove(annexItem);
            annexItem = null;
        }
    }

    public LiveDownloadTask getPipTask() {
        return pipItem == null ? null : pipItem.getDownloadTask();
    }

    /**
     * As with the annex, the shared id is copied only when a video task is already present.
     */
    public void setPipTask(LiveDownloadTask pipTask) {
        if (pipItem == null) {
            pipItem = new RecordPackagePipItem();
            items.add(pipItem);
        }
        pipItem.setDownloadTask(pipTask);
        if (getVideoTask() != null) {
            RecordPackageItem.setRecordPackageId(pipTask, getVideoTask().getFid());
        }
    }

    public void removePipTask() {
        if (pipItem != null) {
            items.remove(pipItem);
            pipItem = null;
        }
    }

    /**
     * The checks run in order and the first match wins; since isPipTask accepts any
     * LiveDownloadTask without an annex URL extra, testing video first keeps video tasks out of
     * the pip slot. A task matching none is ignored.
     */
    public void autoSetTask(DownloadTask task) {
        if (RecordPackageVideoItem.isVideoTask(task)) {
            setVideoTask((LiveDownloadTask) task);
        } else if (RecordPackageAnnexItem.isAnnexTask(task)) {
            setAnnexTask((HttpDownloadTask) task);
        } else if (RecordPackagePipItem.isPipTask(task)) {
            setPipTask((LiveDownloadTask) task);
        }
    }

    /**
     * Matches by type only, so any video-like task clears the video slot even if it is not the
     * task stored there.
     */
    public void autoRemoveTask(DownloadTask task) {
        if (RecordPackageVideoItem.isVideoTask(task)) {
            removeVideoTask();
        } else if (RecordPackageAnnexItem.isAnnexTask(task)) {
            removeAnnexTask();
        } else if (RecordPackagePipItem.isPipTask(task)) {
            removePipTask();
        }
    }

    /**
     * Null tasks are skipped, so non-empty slots whose tasks are all null count as finished; with
     * no slots at all the result is false.
     */
    public boolean isFinish() {
        if (!items.isEmpty()) {
            for (RecordPackageItem item : items) {
                DownloadTask task = item.getDownloadTask();
                if (task != null && !task.isFinish()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * State 1 on any task wins at once; otherwise a mix of state 3 and state 0 also counts as
     * downloading. For example, a finished video with a pip at state 0 returns true.
     */
    public boolean isDownloading() {
        boolean findDownloading = false;
        boolean findFinish = false;
        boolean findWaiting = false;
        if (!items.isEmpty()) {
            for (RecordPackageItem item : items) {
                DownloadTask task = item.getDownloadTask();
                if (task != null) {
                    int state = task.getState();
                    if (state == 1) {
                        findDownloading = true;
                        break;
                    } else if (state == 3) {
                        findFinish = true;
                    } else if (state == 0) {
                        findWaiting = true;
                    }
                }
            }
        }
        return findDownloading || (findFinish && findWaiting);
    }

    /**
     * Only true when no task satisfies isDownloading and at least one task is at state 0.
     */
    public boolean isWaiting() {
        if (items.isEmpty()) {
            return false;
        }

        if (isDownloading()) {
            return false;
        }

        for (RecordPackageItem item : items) {
            DownloadTask task = item.getDownloadTask();
            if (task != null && task.getState() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when there are no slots, since isFinish already returns false in that case.
     */
    public boolean isUnfinish() {
        return !items.isEmpty() && !isFinish();
    }

    /**
     * 课程的下载状态，根据所有子任务的状态综合决定：
     * 1）有正在下载的任务就是正在下载；
     * 2）所有任务都下载完成才算完成；
     */
    public int getState() {
        // The checks are ordered: downloading beats waiting, and waiting beats finished. -1 means
        // no slots; 2 covers everything else, such as tasks in states not tested above.
        int courseTaskState = -1;
        if (items.isEmpty()) {
            return courseTaskState;
        }
        if (isDownloading()) {
            courseTaskState = 1;
        } else if (isWaiting()) {
            courseTaskState = 0;
        } else if (isFinish()) {
            courseTaskState = 3;
        } else {
            courseTaskState = 2;
        }

        return courseTaskState;
    }

    /**
     * 课程任务总大小
     */
    public long getTotalSize() {
        // Null tasks add nothing; getOffsetSize below sums in the same way.
        long totalSize = 0;
        for (RecordPackageItem item : items) {
            DownloadTask task = item.getDownloadTask();
            if (task != null) {
                totalSize += task.getTotalSize();
            }
        }
        return totalSize;
    }

    /**
     * 课程任务下载大小
     */
    public long getOffsetSize() {
        long offsetSize = 0;
        for (RecordPackageItem item : items) {
            DownloadTask task = item.getDownloadTask();
            if (task != null) {
                offsetSize += task.getOffsetSize();
            }
        }
        return offsetSize;
    }

    // 视频50%，附件0%，画笔50%
    private static float RATIO_VIDEO = 0.5f;
    private static float RATIO_ANNEX = 0.0f;
    private static float RATIO_PIP = 0.5f;

    /**
     * Weights each task's own percent; the annex weight is 0, so the annex never moves the result.
     * Example: video at 40% and pip at 80% gives 0.5*40 + 0.5*80 = 60. With only the video
     * present, its ratio becomes 1.0, so video at 40% gives 40.
     */
    public int getProgressPercent() {
        float videoRatio = RATIO_VIDEO;
        float annexRatio = RATIO_ANNEX;
        float pipRatio = RATIO_PIP;

        // 视频或画笔不存在时，把它的比例给另一个
        if (getVideoTask() == null) {
            pipRatio += videoRatio;
            videoRatio = 0;
        }

        if (getPipTask() == null) {
            videoRatio += pipRatio;
            pipRatio = 0;
        }


        int progressPercent;
        // With neither video nor pip present the package reports 100, even if an annex exists.
        if (getVideoTask() == null && getPipTask() == null) {
            progressPercent = 100;
        } else {
            progressPercent = (int)(videoRatio * getVideoPercent() + annexRatio * getAnnexPercent() + pipRatio * getPipPercent());
        }

        return progressPercent;
    }

    private int getVideoPercent() {
        return getTaskPercent(getVideoTask());
    }

    private int getAnnexPercent() {
        return getTaskPercent(getAnnexTask());
    }

    private int getPipPercent() {
        return getTaskPercent(getPipTask());
    }

    /**
     * Integer percent with truncation: 512 of 1024 bytes gives 50, 1023 of 1024 gives 99. A total
     * size of 0 gives 0, which avoids dividing by zero.
     */
    private int getTaskPercent(DownloadTask task) {
        int percent = 0;
        if (task != null) {
            long offsetSize = task.getOffsetSize();
            long totalSize = task.getTotalSize();
            percent = totalSize == 0 ? 0 : (int) (offsetSize * 100 / totalSize);
        }
        return percent;
    }

    /**
     * Uses the same video, annex, pip test order as autoSetTask and casts only after its type
     * check matched.
     */
    public boolean isTaskFileExist(DownloadTask task) {
        boolean exist = false;
        if (RecordPackageVideoItem.isVideoTask(task)) {
            LogUtils.d(TAG, "isTaskFileExist, is video");
            LiveDownloadTask downloadTask = (LiveDownloadTask)task;
            exist = RecordPackageVideoItem.isFileExist(downloadTask);
        } else if (RecordPackageAnnexItem.isAnnexTask(task)) {
            LogUtils.d(TAG, "isTaskFileExist, is annex");
            HttpDownloadTask downloadTask = (HttpDownloadTask)task;
            exist = RecordPackageAnnexItem.isFileExist(downloadTask);
        } else if (RecordPackagePipItem.isPipTask(task)) {
            LogUtils.d(TAG, "isTaskFileExist, is pip");
            LiveDownloadTask downloadTask = (LiveDownloadTask)task;
            exist = RecordPackagePipItem.isFileExist(downloadTask);
        } else {
            LogUtils.d(TAG, "isTaskFileExist, unknow task");
            exist = false;
        }

        return exist;
    }

    /**
     * Tasks are matched by request id, and every slot whose task has the same id is filled from
     * fromTask. A null fromTask or an empty request id changes nothing.
     */
    public void fillTask(DownloadTask fromTask) {
        if (fromTask != null) {
            String reqId = fromTask.getReqId();
            if (TextUtils.isEmpty(reqId)) {
                return;
            }

            for (RecordPackageItem item : items) {
                if (item == null) {
                    continue;
                }
                DownloadTask task = item.getDownloadTask();
                if (task == null) {
                    continue;
                }

                if (reqId.equals(task.getReqId())) {
                    task.fillTask(fromTask);
                }
            }
        }
    }
}
