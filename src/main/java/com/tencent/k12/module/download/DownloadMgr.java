/*
 * Converts the download list saved in an older serialized format into current download tasks.
 * loadDownloadListFromDisk reads the list of DownloadLessonItem from download_config.data and
 * resets per-run fields. createDownloadTask turns each stored item into a live or material
 * CourseDownloadTask. createHttpAnnexTask turns an annex that already exists on disk into a
 * completed HttpDownloadTask. showConvertDialog opens a progress dialog and runs ConvertDataTask
 * on a worker thread; updateConvertProgress maps two conversion phases onto one bar.
 * DownloadLessonItem and its nested classes are the stored records, and their serialVersionUIDs
 * must stay fixed or existing files can no longer be read.
 */
package com.tencent.k12.module.download;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.edu.download.task.HttpDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.edu.download.task.MaterialDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表的管理类
 */
public class DownloadMgr {
    static final String TAG = "DownloadMgr";

    private static final int STATE_INVALID = -1;   // 无效状态

    private static final int STATE_WAITING = 0;    // 等待
    private static final int STATE_DOWNLOADING = 1;   // 下载中
    private static final int STATE_PAUSED = 2;        // 暂停中
    private static final int STATE_COMPLETED = 3;        // 下载完成
    private static final int STATE_FAILED = 4;   // 下载失败
    private static final int STATE_CANCELLED = 5; // 取消

    public static void loadTaskFromOldData() {
        ThreadMgr.postToUIThread(new OldDataLoadTask());
    }

    /*
     * 用于显示转换对话框
     */
    static void showConvertDialog() {
        Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();
        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(currentActivity, R.layout.download_convert_dialog);

        dialog.setCanceledOnTouchOutside(false);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.remove_cache_progress_bar);
        progressBar.setMax(100);

        ThreadMgr.postToSubThread(new ConvertDataTask(dialog));
    }

    /*
     * 用于更新转换进度
     */
    static void updateConvertProgress(EduCustomizedDialog dialog, int type, int progress) {
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.remove_cache_progress_bar);
        TextView progressText = (TextView) dialog.findViewById(R.id.remove_cache_progress_text);
        int totalProgress = 0;
        if (type == 0) {
            totalProgress = progress / 2;
        } else if (type == 1) {
            totalProgress = progress / 2 + 50;
        }
        ThreadMgr.postToUIThread(new ConvertProgressTask(progressBar, totalProgress, progressText));
    }

    /**
     * The dialog closes after a 1000 ms delay, but the old_download_db_converted flag is written
     * immediately.
     */
    private static void closeDialogAfterConvert(EduCustomizedDialog dialog) {
        ThreadMgr.postToUIThread(new CloseDialogTask(dialog), 1000);
        UserDB.writeValue("old_download_db_converted", 1);
    }

    /**
     * Returns null for null inputs, for a reference item without a URL, or for any other type
     * missing a video id or definition. Every type except TASK_REFERENCE, including TASK_UNKNOWN,
     * becomes a LiveDownloadTask.
     */
    static DownloadTask createDownloadTask(DownloadLessonItem lessonItem, DownloadLessonItem.DownloadItem item) {
        CourseDownloadTask task = null;
        if (lessonItem == null || item == null) {
            return task;
        }
        if (item.taskType == TaskType.TASK_REFERENCE) {
            if (TextUtils.isEmpty(item.strDownloadUrl)) {
                return null;
            }
        } else {
            if (TextUtils.isEmpty(item.strVideoID) || TextUtils.isEmpty(item._strVideoDefinition)) {
                return null;
            }
        }
        if (item.taskType == TaskType.TASK_LIVE || item.taskType == TaskType.TASK_LIVE_PLAYBACK || item.taskType == TaskType.TASK_VOD) {
            task = new LiveDownloadTask(String.valueOf(item.taskID), item.strVideoID, item._strVideoDefinition);
        } else if (item.taskType == TaskType.TASK_REFERENCE) {
            task = new MaterialDownloadTask(String.valueOf(item.taskID), String.valueOf(item.strFileID), item.strDownloadUrl, item.strFileName);
        } else {
            task = new LiveDownloadTask(String.valueOf(item.taskID), item.strVideoID, item._strVideoDefinition);
        }
        // A recorded total of 0 falls back to the expected size. For example, _nTotalSize 0 with
        // nExpectFileTotalSize 5000 gives 5000.
        long nTotalFilesize = item._nTotalSize == 0 ? item.nExpectFileTotalSize : item._nTotalSize;
        // This mutates the item so that annexInfo and its strings are non-null before
        // fillTaskParams reads them.
        fillDefaultValues(item);
        RecordPackageVideoItem.fillTaskParams(task, lessonItem.courseID, lessonItem.termID, item.taskName,
                lessonItem.courseName, lessonItem.courseType, item.lessonID, (int) item.lessonIndex, item.lessonName,
                lessonItem.teacherID, lessonItem.color, nTotalFilesize, item.annexInfo.fileUrl, item.annexInfo.fileMd5,
                item.annexInfo.fileSize);

        task.setFileAbsolutePath(item.strFileName);
        task.setMd5(item.strFileSHA);
        task.setOffsetSize(item._nProgress);
        // Unrecognised old state codes become -1.
        task.setState(toDownloadState(item._nDownLoadState));
        return task;
    }

    // 从老的DownloadItem中创建已下载完成的课件任务
    static HttpDownloadTask createHttpAnnexTask(DownloadLessonItem lessonItem, DownloadLessonItem.DownloadItem item) {
        HttpDownloadTask task = null;
        if (lessonItem == null || item == null) {
            return task;
        }
        if (item.annexInfo == null) {
            return null;
        }
        String tempFileName = getAnnexFilePath(item.annexInfo);
        if (TextUtils.isEmpty(tempFileName) || TextUtils.isEmpty(item.strVideoID)
                   || TextUtils.isEmpty(item._strVideoDefinition) || TextUtils.isEmpty(item.strDownloadUrl)
                   || TextUtils.isEmpty(item.annexInfo.fileUrl)) {
            return null;
        }
        task = new HttpDownloadTask(item.annexInfo.fileUrl, item.strVideoID, item.annexInfo.fileUrl, item.annexInfo.fileMd5);
        task.setTotalSize(item.annexInfo.fileSize);
        task.setOffsetSize(item.annexInfo.fileSize);
        task.setMd5(item.annexInfo.fileMd5);
        task.setFileAbsolutePath(tempFileName);
        task.setState(3);
        task.putExtra("term_id", String.valueOf(lessonItem.termID));
        task.setRelatePath("Annex/" + item.annexInfo.fileMd5);
        return task;
    }

    /**
     * Returns "" when no valid save path exists, which makes getAnnexFilePath return "" and
     * createHttpAnnexTask return null.
     */
    private static String getAnnexDirectory() {
        String path = SettingUtil.getValidOfflineDownloadSavePath();
        if (path == null) {
            LogUtils.e(TAG, "getAnnexPath, getValidOfflineDownloadSavePath ret null");
            return "";
        }

        return path + "/Annex/";
    }

    /**
     * The path is the annex directory plus the md5, so an annex is found only when a file with
     * that exact name exists.
     */
    private static String getAnnexFilePath(DownloadLessonItem.DownloadItem.AnnexInfo info) {
        String filePath = getAnnexDirectory();
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        String fileName = filePath + info.fileMd5;
        File file = new File(fileName);
        if (!file.exists()) {
            LogUtils.i(TAG, "annex is not exist, filename=%s", fileName);
            return "";
        }

        return fileName;
    }

    /**
     * Replaces each null string with "" and creates an empty AnnexInfo when absent, editing the
     * item in place.
     */
    private static void fillDefaultValues(DownloadLessonItem.DownloadItem item) {
        if (item.lessonName == null) {
            item.lessonName = "";
        }
        if (item.taskName == null) {
            item.taskName = "";
        }
        if (item.strDownloadUrl == null) {
            item.strDownloadUrl = "";
        }
        if (item.strVideoID == null) {
            item.strVideoID = "";
        }
        if (item.strFileSHA == null) {
            item.strFileSHA = "";
        }
        if (item.strFileName == null) {
            item.strFileName = "";
        }
        if (item.annexInfo == null) {
            item.annexInfo = new DownloadLessonItem.DownloadItem.AnnexInfo();
        }
        if (item.annexInfo.fileUrl == null) {
            item.annexInfo.fileUrl = "";
        }
        if (item.annexInfo.fileMd5 == null) {
            item.annexInfo.fileMd5 = "";
        }
        if (item._strVideoDefinition == null) {
            item._strVideoDefinition = "";
        }
        if (item._strVideoRecordID == null) {
            item._strVideoRecordID = "";
        }
        if (item._strFileContentType == null) {
            item._strFileContentType = "";
        }
    }


    /**
     * Codes 0 to 5 map to themselves; anything else becomes -1.
     */
    private static int toDownloadState(int state) {
        int nResultState = -1;
        switch (state) {
            case STATE_WAITING:
                nResultState = 0;
                break;
            case STATE_DOWNLOADING:
                nResultState = 1;
                break;
            case STATE_PAUSED:
                nResultState = 2;
                break;
            case STATE_COMPLETED:
                nResultState = 3;
                break;
            case STATE_FAILED:
                nResultState = 4;
                break;
            case STATE_CANCELLED:
                nResultState = 5;
                break;
                default:
                    nResultState = -1;
        }

        return nResultState;
    }

    /**
     * Never returns null. A missing file, a failure to open it, or a failed read each yields an
     * empty list.
     */
    static List<DownloadLessonItem> loadDownloadListFromDisk() //从文件中加载下载列表
    {
        List<DownloadLessonItem> lstDownloadTasks = new ArrayList<DownloadLessonItem>();

        String filename = FileUtils.getAppDataPath() + "/" + "download_config.data";
        LogUtils.i(TAG, "LoadDownloadListFromDiskOnce");

        File file = new File(filename);
        if (!file.exists()) {
            LogUtils.i(TAG, "no list config file!");
            return lstDownloadTasks;

        }
        ObjectInputStream objectInputStream = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(new BufferedInputStream(fis));
        } catch (java.io.FileNotFoundException e) {
            objectInputStream = null;
        } catch (IOException e) {
            objectInputStream = null;
        }

        if (objectInputStream != null) {
            try {
                lstDownloadTasks = (List<DownloadLessonItem>) objectInputStream.readObject();
                // The stream is closed only when the read succeeds.
                objectInputStream.close();
            } catch (Exception e) {
                return new ArrayList<DownloadLessonItem>();
            }
        }
        if (lstDownloadTasks == null) {
            lstDownloadTasks = new ArrayList<DownloadLessonItem>();
        }

        for (DownloadLessonItem lesson : lstDownloadTasks) {
            for (DownloadLessonItem.DownloadItem item : lesson.taskList) {
                // Speed and start-time fields describe a running transfer, so they are zeroed.
                // Waiting or downloading items become paused so that nothing loads as active.
                item._nSpeed = 0;
                item._lTaskStartTimeProgress = 0;
                item._lTaskStartTime = 0;
                // 等待或下载中的任务重置为暂停
                if (item._nDownLoadState == STATE_WAITING
                           || item._nDownLoadState == STATE_DOWNLOADING) {
                    item._nDownLoadState = STATE_PAUSED;
                }

                if (item.GetDownloadID() == null) {
                    lesson.taskList.remove(item);
                    break;
                }
            }
        }

        return lstDownloadTasks;
    }

    /**
     * One stored course and lesson entry holding its downloadable items. Its serialVersionUID must
     * match the files already written.
     */
    public static class DownloadLessonItem implements Serializable {
        static final long serialVersionUID = 8600212149829831953L;
        public int courseID = 0;
        public int termID = 0;
        public String courseName;
        public long teacherID = 0;
        public String teacherName;
        public long startTime = 0; //课节开始时间
        public long endTime = 0;   //课节结束时间
        public int color = 0;
        public int courseType;
        public String mResolutionType = null; // 分辨率类型
        public List<DownloadItem> taskList = new ArrayList<DownloadItem>();

        /**
         * Copies course, term, teacher, lesson times, color and course type from a LessonInfo.
         */
        public void assignFrom(PbLessonInfo.LessonInfo info) {
            this.courseID = info.uint32_course_id.get();
            this.termID = info.uint32_term_id.get();
            this.courseName = info.string_course_name.get();
            this.teacherID = info.uint64_teacher_id.get();
            this.teacherName = info.string_teacher_name.get();
            this.startTime = info.uint64_lesson_bgtime.get();
            this.endTime = info.uint64_lesson_endtime.get();
            this.color = info.uint32_show_color.get();
            this.courseType = info.uint32_course_type.get();
        }

        /**
         * Takes course-level fields from the course task and the lesson start and end times from
         * the task info.
         */
        public void assignFrom(PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTask, PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo) {
            this.courseID = courseTask.uint32_course_id.get();
            this.termID = courseTask.uint32_term_id.get();
            this.courseName = courseTask.string_course_name.get();
            this.teacherID = courseTask.uint64_teacher_id.get();
            this.teacherName = courseTask.string_teacher_name.get();
            this.startTime = taskInfo.uint64_lesson_bgtime.get();
            this.endTime = taskInfo.uint64_lesson_endtime.get();
            this.color = courseTask.uint32_show_color.get();
            this.courseType = courseTask.uint32_course_type.get();
        }

        /**
         * Sums _nProgress over all items, giving bytes downloaded so far across the lesson.
         */
        public long getDownloadedSize(){
            long downloadedSize = 0;
            for(DownloadItem item : taskList)
                downloadedSize += item._nProgress;
            return downloadedSize;
        }

        /**
         * Returns a new list holding the same item objects, so adding or removing entries leaves
         * taskList alone, but edits to an item affect both lists.
         */
        public List<DownloadItem> copyTaskList()
        {
            List<DownloadItem> list = new ArrayList<DownloadItem>();
            list.addAll(taskList);
            return list;
        }

        public static class DownloadItem implements Serializable {
            static final long serialVersionUID = 8010008780503169208L;
            /*
             * 以下是后台点播的数据项，本地不用设置
             */
            public long taskID; // 任务ID
            public String taskName; // 任务名称
            public long lessonID = 0; // 课程ID
            public String lessonName; // 课程名称
            public long lessonIndex = 0;
            public TaskType taskType = TaskType.TASK_UNKNOWN; // 任务类型
            public String strDownloadUrl; // 下载的地址
            public int strFileID = 0; // 如果是资料，有此字段，用于下载
            public long nExpectFileTotalSize = 0;
            public boolean isLiveVideo = false;

            /*
             * 以下是选择下载的时候设置
             */
            public String strVideoID; // 点播视频的ID
            // 录像取后台的值
            public String _strVideoDefinition = ""; // 视频清晰度
            public long _nVideoDuration = 0; // 视频总时长
            public long _nProgress = 0; // 当前下载位置
            public long _nTotalSize = 0; // 视频总大小
            public String strFileSHA; // SHA Code for verification of task
            public String strFileName; // 文件名，包括路径
            public String _strFileContentType; // 文件类型

            public int _nSpeed = 0;
            /**
             * Holds one of the STATE_ codes 0–5 declared in DownloadMgr.
             */
            public int _nDownLoadState = 0;

            protected long _lTaskStartTime = 0; // 任务启动时间
            protected long _lTaskStartTimeProgress = 0; // 任务启动时的进度
            public AnnexInfo annexInfo; // 课件的信息

            public boolean _bNeedAutoStartWhenCheckToStart = false;

            public String _strVideoRecordID; // 视频ID
            public String _strDownloadTaskID;

            /**
             * Priority is the explicit task id, then the video id, then a non-zero file id as
             * text, then "".
             */
            public String GetDownloadID() {
                if (_strDownloadTaskID != null) {
                    return _strDownloadTaskID;
                } else if (strVideoID != null) {
                    return strVideoID;
                } else if (strFileID != 0) {
                    return String.valueOf(strFileID);
                } else {
                    return "";
                }
            }

            /**
             * An item counts as an HTTP task when its download URL is non-empty.
             */
            public boolean isHttpTask() {
                return (strDownloadUrl != null && !strDownloadUrl.isEmpty());
            }

            // 初始化下载ID
            public void InitTaskID() {
                if (strDownloadUrl == null) {
                    _strDownloadTaskID = taskID + strVideoID;
                } else {
                    _strDownloadTaskID = strFileID + strFileName + taskID;
                }
            }

            /**
             * Attachment file record. fileMd5 also serves as the file name under the Annex
             * directory.
             */
            public static class AnnexInfo implements Serializable
            {
                private static final long serialVersionUID = 186058451197223344L;
                public String fileUrl;
                public String fileMd5;
                public long fileSize = 0;
            }
        }
    }

    /**
     * 任务类型
     */
    public enum TaskType {
        TASK_UNKNOWN,      // 未知
        TASK_REFERENCE,    // 课件，资料
        TASK_LIVE,         // 直播
        TASK_LIVE_PLAYBACK,   // 直播录像
        TASK_VOD ,          // 点播
    }
}
