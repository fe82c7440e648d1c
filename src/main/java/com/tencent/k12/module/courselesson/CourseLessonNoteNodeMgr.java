package com.tencent.k12.module.courselesson;

/**
 * 笔记列表的节点管理器。
 */
public class CourseLessonNoteNodeMgr {

    /**
     * Node type value, compared wherever this manager's nodes are identified.
     */
    public static final int NOTE_TYPE = 0x6666;

}
