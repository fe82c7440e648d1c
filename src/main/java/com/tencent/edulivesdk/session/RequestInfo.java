package com.tencent.edulivesdk.session;

import com.tencent.edulivesdk.adapt.ILiveConfig;

/**
 * Ids of the lesson a live session runs for, copied from its config for heartbeats and reports.
 */
public class RequestInfo {
    public String courseId;
    public String termId;
    public int subTermId;
    public long lessonId;
    public String taskId;
    public int groupRoomId;
    /**
     * Room a sub-class switch moved the session to; 0 until one does.
     */
    public int roomId;
    /**
     * Room of the teacher's video; 0 means none.
     */
    public int teacherVideoRoomId;
    /**
     * 1 for a free course.
     */
    public int freeType;
    /**
     * -1 when the user has not applied for the course.
     */
    public int applyType;
    /**
     * Set when the session enters again after a drop; heartbeats then report type 3.
     */
    public boolean reconnect;

    public RequestInfo(ILiveConfig liveConfig) {
        courseId = liveConfig.getCourseId();
        termId = liveConfig.getStrTermId();
        subTermId = liveConfig.getSubTermId();
        lessonId = liveConfig.getLessonId();
        taskId = String.valueOf(liveConfig.getTaskId());
        groupRoomId = liveConfig.getGroupRoomID();
        teacherVideoRoomId = liveConfig.getTeacherVideoRoomId();
        freeType = liveConfig.isFreeCourse() ? 1 : 0;
        applyType = liveConfig.getPayStatus() == 1 ? 1 : -1;
    }
}
