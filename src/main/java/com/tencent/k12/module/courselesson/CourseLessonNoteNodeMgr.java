/*
 * Holds a note-type constant and a NoteNode class whose instances keep their owning manager.
 */
package com.tencent.k12.module.courselesson;

/**
 * 笔记列表的节点管理器。
 */
public class CourseLessonNoteNodeMgr {

    public static final int NOTE_TYPE = 0x6666;

    public static class NoteNode {

        final CourseLessonNoteNodeMgr manager;

        public NoteNode(CourseLessonNoteNodeMgr manager) {
            this.manager = manager;
        }

    }
}
