package com.tencent.k12.module.audiovideo.session;

/**
 * 老师上课
 */
public class EduAVEvent$ClassBegin {
    /**
     * beginTime is stored exactly as given, with no unit conversion.
     */
    public EduAVEvent$ClassBegin(String classId, long beginTime){
        this.classId = classId;
        this.beginTime = beginTime;
    }
    public String classId;
    public long beginTime;
}
