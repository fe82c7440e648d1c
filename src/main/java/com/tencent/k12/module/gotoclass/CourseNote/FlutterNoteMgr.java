/*
 * Registers a Flutter handler for "note/show_note" under a caller-supplied key; the handler calls
 * loadNote, which creates a new CourseNoteDataMgr for the course, attaches a
 * NoteDataChangedListener and starts fetching the lesson's note.
 */
package com.tencent.k12.module.gotoclass.CourseNote;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.mjflutter.MJFlutter;

/**
 * Desc：笔记相关方法的注册管理类
 */
public class FlutterNoteMgr  extends AppMgrBase {
    String logTag = "FlutteNote";

    CourseNoteDataMgr dataMgr = null;

    public static FlutterNoteMgr getInstance() {
        return (FlutterNoteMgr) getAppCore().getAppMgr(FlutterNoteMgr.class);
    }

    public void registerNoteListener(String key) {
        MJFlutter.getInstance().registerCommonMethodListener(key, "note/show_note", new NoteShowListener(this));
    }

    @Override
    protected void onTerminate() {
    }

    final void loadNote(int courseId, long lessonId, int lessonIndex) {
        // Each call replaces dataMgr, and listeners read the field when their callback fires, so
        // they see the most recently created manager.
        dataMgr = new CourseNoteDataMgr(courseId);
        dataMgr.setOnDataChangedListener(new NoteDataChangedListener(this, lessonId, courseId));
        dataMgr.fetchNote(lessonId, lessonIndex);
    }
}
