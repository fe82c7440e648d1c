package com.tencent.k12.module.audiovideo.courserecommend;

/**
 * The lesson a course recommendation is shown in, and the recommended course once it is known,
 * for the exposure and click reports.
 */
public class CourseRecommendReportInfo {

    public final int courseId;
    public final long lessonId;
    public final int termId;
    public String courseName;
    public String courseUrl;

    public CourseRecommendReportInfo(int courseId, long lessonId, int termId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.termId = termId;
    }

    public void setCourseNameAndUrl(String courseName, String courseUrl) {
        this.courseName = courseName;
        this.courseUrl = courseUrl;
    }
}
