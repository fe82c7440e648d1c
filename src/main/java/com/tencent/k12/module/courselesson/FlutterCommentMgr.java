/*
 * Keeps one shared map of course, lesson and teacher ids, stored as strings, for a Flutter method
 * listener registered for comment/get_comment_info. Each setParams call overwrites all three
 * entries, so the map holds only the most recent lesson.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

public class FlutterCommentMgr {
    private static FlutterCommentMgr instance;
    private final String TAG = "FlutterCommentMgr";

    private FlutterCommentMgr() {
    }

    public static FlutterCommentMgr getInstance() {
        if (instance == null) {
            // Only a caller that finds instance still null after entering the lock creates it.
            synchronized (FlutterCommentMgr.class) {
                if (instance == null) {
                    instance = new FlutterCommentMgr();
                }
            }
        }
        return instance;
    }

    HashMap<String, String> params = new HashMap<>(); // 评论接口所需要的参数

    public void setParams(long courseId, long lessonId, long teacherId) {
        params.put(courseIdKey, String.valueOf(courseId));
        params.put(lessonIdKey, String.valueOf(lessonId));
        params.put(teacherIdKey, String.valueOf(teacherId));
    }

    /**
     * Teacher ids arrive already formatted as a string and are stored unchanged.
     */
    public void setParams(long courseId, long lessonId, String teacherIds) {
        params.put(courseIdKey, String.valueOf(courseId));
        params.put(lessonIdKey, String.valueOf(lessonId));
        params.put(teacherIdKey, teacherIds);
    }

    /**
     * Declared after setParams but initialised during construction, so they are set before any
     * setParams call.
     */
    private String courseIdKey = "course_id";
    private String lessonIdKey = "lesson_id";
    private String teacherIdKey = "teacher_id";

    public void registerCommentListener(String tag) {
        MJFlutter.getInstance().registerCommonMethodListener(tag, "comment/get_comment_info", new FlutterCommentParamsListener(FlutterCommentMgr.this));
    }
}
