package com.tencent.k12.module.courselesson;

public class CourseLessonNoteNodeMgr$NoteNode {

    /**
     * Owning manager, set at construction and never reassigned.
     */
    final CourseLessonNoteNodeMgr manager;

    public CourseLessonNoteNodeMgr$NoteNode(CourseLessonNoteNodeMgr manager) {
        this.manager = manager;
    }

}
