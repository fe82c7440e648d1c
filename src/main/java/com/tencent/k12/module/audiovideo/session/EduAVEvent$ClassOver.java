package com.tencent.k12.module.audiovideo.session;

/**
 * 老师下课
 */
public class EduAVEvent$ClassOver {
    /**
     * classId is stored as given, including null.
     */
    public EduAVEvent$ClassOver(String classId) {
        this.classId = classId;
    }
    public String classId;
}
