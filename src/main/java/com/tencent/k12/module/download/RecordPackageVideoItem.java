/*
 * Builds and inspects download tasks for the playback videos of a lesson package. Both makeTask
 * overloads take one video entry and, only when it carries a non-empty vid, create a
 * LiveDownloadTask, pass its own fid as the record package id, then hand course, lesson and annex
 * data to fillTaskParams. fillTaskParams runs checkTaskParams first and, on failure, shows a toast
 * and leaves the task without course data; otherwise it writes the ids, the extras and the total
 * size, and calls fillAuthInfo last. isVideoTask later recognizes these tasks by the annex file
 * URL extra that fillTaskParams stores.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

public class RecordPackageVideoItem extends RecordPackageItem {
    private static final String TAG5 = "RecordPackageVideoItem";

    /**
     * 通过一个大包的信息，以及其中一个附件的信息来构造出一个录播包的附件。
     *  @param packInfo 大包信息
     * @param annexFileInfo 附件信息
     */
    public static LiveDownloadTask makeTask(
            PbLessonInfo.LessonInfo packInfo,
            PbLessonInfo.PlayBackVideoInfo annexFileInfo) {
        LogUtils.i(TAG5, "makeTask 0");
        LiveDownloadTask task = null;
        // has() alone is not enough, because a present but empty vid also skips creation, so
        // callers get null back and must handle it.
        if (annexFileInfo.string_vid.has() && !TextUtils.isEmpty(annexFileInfo.string_vid.get())) {
            // The package's live task id, as a decimal string, becomes the task id, and the video
            // resolution is read from the user setting once, at creation time.
            task = new LiveDownloadTask(String.valueOf(packInfo.msg_live_task.uint64_task_id.get()),
                    annexFileInfo.string_vid.get(),
                    SettingUtil.getVideoResolution());
            // The task's own fid is passed as its record package id, so every video task built
            // here is tagged with its own id.
            setRecordPackageId(task, task.getFid());

            // The task name is always the fixed playback label; in this overload the lesson id,
            // index and name come from packInfo itself.
            fillTaskParams(task, packInfo.uint32_course_id.get(), packInfo.uint32_term_id.get(),
                    "回放", packInfo.string_course_name.get(),
                    packInfo.uint32_course_type.get(), packInfo.uint64_lesson_id.get(),
                    packInfo.uint32_lesson_index.get(), packInfo.string_lesson_name.get(),
                    packInfo.uint64_teacher_id.get(), packInfo.uint32_show_color.get(),
                    annexFileInfo.uint64_size.get(), annexFileInfo.string_file_url.get(),
                    annexFileInfo.string_file_md5.get(), annexFileInfo.uint64_file_size.get());
        } else {
            LogUtils.i(TAG5, "makeTask failed, vid is empty");
        }

        return task;
    }

    /**
     * 通过一个大包的信息，以及其中一个附件的信息来构造出一个录播包的附件。
     * @param packInfo 大包信息
     * @param annexFileInfo 附件信息
     */
    public static LiveDownloadTask makeTask(
            PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask packInfo,
            PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo,
            PbLessonInfo.PlayBackVideoInfo annexFileInfo) {
        LogUtils.i(TAG5, "makeTask 1");
        LiveDownloadTask task = null;
        if (annexFileInfo.string_vid.has() && !TextUtils.isEmpty(annexFileInfo.string_vid.get())) {
            // Unlike the first overload, the task id and the lesson fields come from taskInfo,
            // while course, term, course type, teacher and color still come from packInfo.
            task = new LiveDownloadTask(String.valueOf(taskInfo.uint64_task_id.get()),
                    annexFileInfo.string_vid.get(),
                    SettingUtil.getVideoResolution());
            setRecordPackageId(task, task.getFid());

            fillTaskParams(task, packInfo.uint32_course_id.get(), packInfo.uint32_term_id.get(),
                    "回放", packInfo.string_course_name.get(),
                    packInfo.uint32_course_type.get(), taskInfo.uint64_lesson_id.get(),
                    taskInfo.uint32_lesson_index.get(), taskInfo.string_lesson_name.get(),
                    packInfo.uint64_teacher_id.get(), packInfo.uint32_show_color.get(),
                    annexFileInfo.uint64_size.get(), annexFileInfo.string_file_url.get(),
                    annexFileInfo.string_file_md5.get(), annexFileInfo.uint64_file_size.get());
        } else {
            LogUtils.i(TAG5, "makeTask failed, vid is empty");
        }
        return task;
    }

    /**
     * 将大包的一些相关信息，填充进到一个附件task的extra中去。
     * @param task 填充的任务
     * @param courseId 课程id
     * @param termId 学期id
     * @param taskName  任务名
     * @param courseName 课程名
     * @param courseType 课程类型
     * @param lessonId 课节id
     * @param lessonName 课节名
     * @param teacherId 教师id
     * @param totalSize 总大小
     */
    public static void fillTaskParams(CourseDownloadTask task, int courseId,
                                      int termId, String taskName, String courseName,
                                      int courseType, long lessonId, int lessonIndex, String lessonName,
                                      long teacherId, int courseColor, long totalSize, String
                                              annexFileUrl, String annexFileMd5, long annexFileSize) {
        // On failure this returns early, so the task created by makeTask is still returned, but it
        // has no course id, extras, size or auth info.
        if (!checkTaskParams(task, courseId, termId, taskName, courseName,
                courseType, lessonId, lessonIndex, lessonName, teacherId, courseColor, annexFileUrl,
                annexFileMd5, annexFileSize)) {
            MiscUtils.showToast("添加下载任务失败。无法获取下载信息。请在网络正常后再试");
            LogUtils.i(TAG5, "fillTaskParams, param invalid");
            return;
        }

        LogUtils.i(TAG5, "fillTaskParams, courseId=%d, termId=%d, lessonId=%d", courseId, termId,
                lessonId);

        // Ids are stored as strings; a zero id cannot reach here because checkTaskParams rejects
        // it, so a stored id is never "0".
        task.setCourseId(String.valueOf(courseId));
        task.setTermId(String.valueOf(termId));
        task.setTaskName(taskName);

        task.putExtra(KEY_COURSE_NAME, courseName);
        task.putExtra(KEY_COURSE_TYPE, courseType);
        // Lesson id and index use literal keys rather than the shared KEY_ constants, so any
        // reader of these extras must use the same strings.
        task.putExtra("lesson_id", lessonId);
        task.putExtra("relative_lesson_index", lessonIndex);
        task.putExtra(KEY_LESSON_NAME, lessonName);
        task.putExtra(KEY_TEACHER_ID, teacherId);
        task.putExtra(KEY_COURSE_COLOR, courseColor);
        // This extra is what isVideoTask tests, so a task that skipped this step is never treated
        // as a video task.
        task.putExtra(KEY_ANNEX_FILE_URL, annexFileUrl);
        task.putExtra(KEY_ANNEX_FILE_MD5, annexFileMd5);
        task.putExtra(KEY_ANNEX_FILE_SIZE, annexFileSize);

        task.setTotalSize(totalSize);

        // Auth info is added only after every other field has been set.
        fillAuthInfo(task);
    }

    /**
     * 检查大包信息是否合法
     * @param task 检查的任务
     * @param courseId 课程id
     * @param termId 学期id
     * @param taskName 任务名
     * @param courseName 课程名
     * @param courseType 课程类型
     * @param lessonId  课节id
     * @param lessonName 课节名
     * @param teacherId 教师id
     * @return true, ok
     */
    public static boolean checkTaskParams(CourseDownloadTask task, int courseId,
                                          int termId, String taskName, String courseName,
                                          int courseType, long lessonId, int lessonIndex, String lessonName ,
                                          long teacherId, int courseColor, String annexFileUrl, String
                                                  annexFileMd5, long annexFileSize) {
        // Only courseId, termId, courseName, lessonName and taskName are checked: a zero id or a
        // null or empty string fails. Example: courseId 12, termId 0 returns false before any
        // string is examined.
        if (courseId == 0) {
            return false;
        } else if (termId == 0) {
            return false;
        }
        if (TextUtils.isEmpty(courseName)) {
            return false;
        }

        if (TextUtils.isEmpty(lessonName)) {
            return false;
        }

        if (TextUtils.isEmpty(taskName)) {
            return false;
        }
        return true;
    }

    public static boolean isVideoTask(DownloadTask task) {
        // A task counts as video only when it is a LiveDownloadTask and also has the annex URL
        // extra; a LiveDownloadTask whose fillTaskParams returned early gives false.
        return task != null && LiveDownloadTask.class.isInstance(task) && task.getExtra(KEY_ANNEX_FILE_URL) != null;
    }

    public static boolean isFileExist(LiveDownloadTask task) {
        LogUtils.d(TAG5, "isFileExist, exist");
        return true;
    }

    @Override
    public LiveDownloadTask getDownloadTask() {
        // Narrows the stored base task, returning null instead of throwing a ClassCastException
        // when it is some other task type.
        DownloadTask downloadTask = super.getDownloadTask();
        return LiveDownloadTask.class.isInstance(downloadTask) ? (LiveDownloadTask) downloadTask : null;
    }
}
