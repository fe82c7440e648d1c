/*
 * Pairs one course record with the state its row shows. AddWechatCenter.setTeacherListData builds
 * these with either the server relation of the course's first teacher or the state remembered for
 * that course.
 */
package com.tencent.k12.module.wechatindex;

import com.tencent.pbcourseteacherlist.pbcourseteacherlist;

public class TeacherWechatInfo {
    private int state; // 状态
    private pbcourseteacherlist.CourseInfo mCourseInfo;

    public TeacherWechatInfo(int state, pbcourseteacherlist.CourseInfo courseInfo) {
        this.state = state;
        this.mCourseInfo = courseInfo;
    }

    public pbcourseteacherlist.CourseInfo getCourseInfo() {
        return mCourseInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCourseInfo(pbcourseteacherlist.CourseInfo courseInfo) {
        this.mCourseInfo = courseInfo;
    }
}
