/*
 * Static helpers that send study-group classroom analytics events. Each one builds a parameter set
 * with Report's custom data builder and submits it under the same name as its event_code value.
 */
package com.tencent.k12.module.studygroup.live.report;

import com.tencent.k12.kernel.report.Report;

public class SGReport {
    // 同学视频-点击
    public static void reportStudentVideoClick(int courseType, long singleCourseId, int status) {
        // The course_id parameter carries courseType, sub_course_id carries singleCourseId, and
        // ext carries the status number as text. The event is submitted as "click".
        Report.customDataBulider().addParam("page", "player_index")
                .addParam("event_code", "click")
                .addParam("module", "classmate_video")
                .addParam("course_id", String.valueOf(courseType))
                .addParam("sub_course_id", String.valueOf(singleCourseId))
                .addParam("ext", String.valueOf(status)).submit("click");
    }

    // 权限申请-曝光
    public static void reportPermissionViewExporsure(int courseType, long singleCourseId) {
        // The page view of the permission page carries no module parameter. The two click events
        // below tag it with either the camera or the mike module.
        Report.customDataBulider().addParam("page", "classroom_interact_authorize")
                .addParam("event_code", "pageview")
                .addParam("course_id", String.valueOf(courseType))
                .addParam("sub_course_id", String.valueOf(singleCourseId)).submit("pageview");
    }

    // 权限申请-摄像头-点击
    public static void reportPermissionViewCameraClick(int courseType, long singleCourseId) {
        Report.customDataBulider().addParam("page", "classroom_interact_authorize")
                .addParam("event_code", "click")
                .addParam("module", "camera")
                .addParam("course_id", String.valueOf(courseType))
                .addParam("sub_course_id", String.valueOf(singleCourseId)).submit("click");
    }

    // 权限申请-麦克风-点击
    public static void reportPermissionViewMikeClick(int courseType, long singleCourseId) {
        Report.customDataBulider().addParam("page", "classroom_interact_authorize")
                .addParam("event_code", "click")
                .addParam("module", "mike")
                .addParam("course_id", String.valueOf(courseType))
                .addParam("sub_course_id", String.valueOf(singleCourseId)).submit("click");
    }

}
