/*
 * Holds welfare offer data: a coupon count and a list of course entries.
 * WelfarePresenter.toWelfareInfo fills it and WelfareDialog reads it.
 */
package com.tencent.k12.module.welfare;

import java.util.List;

public class WelfareInfo {
    public int couponCount;
    public static class WelfareCourseInfo{
        public int courseType;
        public String subject;
        public String courseName;
        public String coursePlan;
        public String teacherName;
        public String imageUrl;
        public int courseId;

        public WelfareCourseInfo() {
        }

        /**
         * Sets only the given fields; the rest stay null or 0.
         */
        public WelfareCourseInfo(int courseType, String subject, String courseName) {
            this.courseType = courseType;
            this.subject = subject;
            this.courseName = courseName;
        }

        public WelfareCourseInfo(String courseName) {
            this.courseName = courseName;
        }
    }
    public List<WelfareCourseInfo> courses;

}
