/*
 * Builds and recognizes material download tasks for a lesson's reference files. makeTask takes
 * ids, URL, name, size and md5 from the reference and copies course and lesson details from the
 * lesson info into the task's fields and extras. fillReferenceParams then adds the auth info last,
 * after course and term are set. Recognition uses only the task type: any MaterialDownloadTask
 * counts as a reference task.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.task.MaterialDownloadTask;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessoninfo.PbLessonInfo;

public class RecordPackageReferenceItem extends RecordPackageItem {
    private static final String TAG4 = "RecordPackageReferenceItem";

    public static MaterialDownloadTask makeTask(PbLessonInfo.LessonInfo lessonInfo,
                                         PbLessonInfo.CourseReference reference) {
        MaterialDownloadTask task = null;

        LogUtils.i(TAG4, "makeTask");

        // A missing file id and a file id of 0 are both rejected, and null is returned.
        if (!reference.uint32_file_id.has() || reference.uint32_file_id.get() == 0) {
            LogUtils.i(TAG4, "makeTask failed, fid is empty");
        } else {
            // The task id, file id, URL and file name are taken from the reference; the numeric
            // ids become strings.
            task = new MaterialDownloadTask(String.valueOf(reference.uint64_task_id.get()),
                    String.valueOf(reference.uint32_file_id.get()),
                    reference.string_file_url.get(), reference.string_file_name.get());

            String taskName = reference.string_task_name.get();
            // Course, term and lesson data all come from lessonInfo; only the task name and file
            // size come from the reference.
            fillReferenceParams(task, lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(),
                    taskName, lessonInfo.string_course_name.get(), lessonInfo.uint32_course_type.get(),
                    lessonInfo.uint64_lesson_id.get(), lessonInfo.uint32_lesson_index.get(),
                    lessonInfo.string_lesson_name.get(), lessonInfo.uint64_teacher_id.get(),
                    lessonInfo.uint32_show_color.get(), reference.uint64_file_size.get());

            task.setTotalSize(reference.uint64_file_size.get());
            task.setMd5(reference.string_file_md5.get());
        }

        return task;
    }

    /**
     * Lesson id and relative lesson index go under literal keys, while the other lesson fields use
     * the shared KEY_ constants. fillAuthInfo runs last because it reads the course and term ids
     * set at the top.
     */
    private static void fillReferenceParams(MaterialDownloadTask task, int courseId, int termId,
                                  String taskName, String courseName, int courseType,
                                  long lessonId, int relativeLessonIndex, String lessonName,
                                  long teacherId, int color, long fileSize) {
        LogUtils.i(TAG4, "fillTaskParams, courseId=%d, termId=%d, lessonId=%d",
                courseId, termId, lessonId);

        task.setCourseId(String.valueOf(courseId));
        task.setTermId(String.valueOf(termId));
        task.setTaskName(taskName);
        task.putExtra(KEY_COURSE_NAME, courseName);
        task.putExtra(KEY_COURSE_TYPE, courseType);
        task.putExtra("lesson_id", lessonId);
        task.putExtra("relative_lesson_index", relativeLessonIndex);
        task.putExtra(KEY_LESSON_NAME, lessonName);
        task.putExtra(KEY_TEACHER_ID, teacherId);
        task.putExtra(KEY_COURSE_COLOR, color);

        task.setTotalSize(fileSize);
        fillAuthInfo(task);
    }

    /**
     * Checks the type only, with no extra-based test as the annex and pip checks have.
     */
    public static boolean isReferencTask(DownloadTask task) {
        return task != null && MaterialDownloadTask.class.isInstance(task);
    }

    /**
     * Unlike the pip check, this looks for the downloaded file on disk and returns false for a
     * null task.
     */
    public static boolean isFileExist(DownloadTask task) {
        if (task == null) {
            LogUtils.i(TAG4, "isFileExist, task is null");
            return false;
        }

        boolean exist = isFileExist(task.getFileAbsolutePath());
        LogUtils.d(TAG4, "isFileExist,%s exist", exist ? "" : " not");
        return exist;
    }

    @Override
    public MaterialDownloadTask getDownloadTask() {
        // Returns null when the stored task is not a MaterialDownloadTask.
        DownloadTask task = super.getDownloadTask();
        return MaterialDownloadTask.class.isInstance(task) ? (MaterialDownloadTask)task : null;
    }
}
