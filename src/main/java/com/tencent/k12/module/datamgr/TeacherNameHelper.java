/*
 * Finds a teacher's display name for a download task and keeps an in-memory map from teacher id to
 * name. readTeacherName tries the task's own name, then the MemoryDB entry that the
 * saveTeacherName overloads fill from lesson and task replies, then a single-lesson fetch by the
 * task's lesson id. Every save overload ends in saveTeacherName(long, String), which owns the key
 * format that getTeacherNameFromMemory reads back.
 */
package com.tencent.k12.module.datamgr;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;
import java.util.Locale;

public class TeacherNameHelper {
    public interface ReadTeacherNameCallback {
        void onReadTeacherName(String teacherName);
    }

    /**
     * When the task or the memory map has a name, cb is called right here; with neither and
     * lessonId 0 the method returns without ever calling cb.
     */
    public static void readTeacherName(DownloadTaskInfo taskInfo, ReadTeacherNameCallback cb) {
        if (cb == null) {
            return;
        }
        // try from extra
        // try from memory
        // try from course info from network
        String teacherName;
        teacherName = taskInfo.getTeacherName();
        if (!TextUtils.isEmpty(teacherName)) {
            LogUtils.d("TeacherNameHelper","get teachername from extra");
            notifyTeacherName(cb, teacherName);
            return;
        }

        // Teacher id 0 or a missing entry gives an empty string and falls through to the fetch.
        teacherName = getTeacherNameFromMemory(taskInfo.getTeacherId());
        if (!TextUtils.isEmpty(teacherName)) {
            LogUtils.d("TeacherNameHelper","get teachername from memorydb");
            notifyTeacherName(cb, teacherName);
            return;
        }

        long lessonId = taskInfo.getLessonId();
        if (lessonId == 0) {
            LogUtils.w("TeacherNameHelper","lessonId = 0");
            return;
        }
        // From here cb is handed to TeacherNameCallback.
        CourseLessonMgr.getFetchedLessionByID(lessonId,
                new TeacherNameCallback(cb));
    }

    public static void saveTeacherName(PbLessonInfo.LessonInfoRsp rsp) {
        if (rsp == null) {
            return;
        }
        // Stores the teacher of every lesson; entries with id 0 or an empty name are dropped by
        // the base overload.
        List<PbLessonInfo.LessonInfo> list = rsp.rpt_lessons.get();
        for (PbLessonInfo.LessonInfo lessonInfo : list){
            saveTeacherName(lessonInfo.uint64_teacher_id.get(), lessonInfo.string_teacher_name.get());
        }
    }

    public static void saveTeacherName(PbCourseTaskInfo.UserUnfinishTaskListRsp rsp) {
        if (rsp == null) {
            return;
        }

        List<PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask> list = rsp.courses.get();

        for (PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask task : list) {
            saveTeacherName(task.uint64_teacher_id.get(), task.string_teacher_name.get());
        }
    }

    public static void saveTeacherName(PbCourseTaskInfo.CourseLessonListRsp rsp) {
        if (rsp == null){
            return;
        }

        // A course lesson list reply carries one teacher.
        saveTeacherName(rsp.uint64_teacher_id.get(), rsp.string_teacher_name.get());
    }

    public static void saveTeacherName(PbLessonInfo.LessonInfo lessonInfo) {
        if (lessonInfo == null) {
            return;
        }
        saveTeacherName(lessonInfo.uint64_teacher_id.get(), lessonInfo.string_teacher_name.get());
    }

    /**
     * Id 0 and empty names are dropped, so a stored name is never blank; a later save for the same
     * id overwrites the earlier one.
     */
    public static void saveTeacherName(long teacherId, String name) {
        if (teacherId == 0) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Key example: teacher 88 gives teachernamehelper_88.
        MemoryDB.set(String.format(Locale.CHINA, "teachernamehelper_%d", teacherId), name);
    }

    /**
     * Returns empty for id 0, a missing entry or a non-String value, so callers only test for
     * empty.
     */
    private static String getTeacherNameFromMemory(long teacherId) {
        if (teacherId == 0) {
            return "";
        }

        Object obj = MemoryDB.get(String.format(Locale.CHINA, "teachernamehelper_%d", teacherId));

        if (obj == null) {
            return "";
        }

        if (!String.class.isInstance(obj)) {
            return "";
        }

        return (String) obj;
    }

    /**
     * Empty for a null lesson; otherwise the field as stored.
     */
    static String getTeacherNameFromInfo(PbLessonInfo.LessonInfo info) {
        if (info == null) {
            return "";
        }
        return info.string_teacher_name.get();
    }

    static void notifyTeacherName(ReadTeacherNameCallback cb, String teacherName) {
        if (cb == null) {
            return;
        }
        cb.onReadTeacherName(teacherName);
    }
}
