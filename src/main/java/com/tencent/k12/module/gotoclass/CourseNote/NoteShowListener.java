package com.tencent.k12.module.gotoclass.CourseNote;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：显示笔记文档
 */
class NoteShowListener implements MJFlutter.IMJFlutterMethodListener {
    final FlutterNoteMgr mgr;

    NoteShowListener(FlutterNoteMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object object, MethodChannel.Result result) {
        Map<String, Object> maps = new HashMap<>();
        // Arguments that are not a HashMap leave an empty map, so every id falls back to 0.
        if (object instanceof HashMap) maps = (HashMap<String, Object>) object;

        /* courseId: 拉取笔记的 courseId */
        int courseId = 0;
        if (maps.get("courseId") instanceof Integer)
            courseId = (int) maps.get("courseId");

        /* lessonId: 拉取笔记的 lessonId */
        long lessonId = 0;
        // lessonId is read when it arrives as an Integer or a Long. Any other type is skipped
        // and 0 is used.
        if (maps.get("lessonId") instanceof Integer || maps.get("lessonId") instanceof Long)
            lessonId = ((Number) maps.get("lessonId")).longValue();

        /* lessonIndex: 拉取笔记的 lessonIndex */
        int lessonIndex = 0;
        if (maps.get("lessonIndex") instanceof Integer)
            lessonIndex = (int) maps.get("lessonIndex");

        mgr.loadNote(courseId, lessonId, lessonIndex);
    }
}
