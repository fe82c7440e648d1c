/*
 * Static entry points for task-calendar data. Each one builds a request message, sends it through
 * PBMsgHelper.getPBData as an authenticated call under a command name, and gives the result to a
 * result-callback class that decodes it and calls the caller's interface. The two user-level lists
 * send their request message as is. The per-course lesson list wraps its request in a proxy
 * request, so its callback must unwrap two layers. fillLessonDefaults is shared with that callback
 * to copy course-level values into lessons that lack them.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.PBHelper;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbwnsproxy.pbwnsproxy;

public class CourseTaskInfoMgr { // 获取任务日历信息
    /**
     * Sends an empty request; UserAllCourseListResultCallback decodes the reply directly, with no
     * proxy layer.
     */
    public static void fetchUserAllCourseList(final IUserAllCourseListCallback callback) {
        LogUtils.i("CourseTaskInfo", "fetchUserAllCourseList");
        PbCourseTaskInfo.UserAllCourseListReq uaclReq = new PbCourseTaskInfo.UserAllCourseListReq();
        PBMsgHelper<PbCourseTaskInfo.UserAllCourseListReq> pbMsgHelper = new PBMsgHelper<>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "UserAllCourseList", uaclReq, 300,
                new UserAllCourseListResultCallback(callback));
    }

    /**
     * Follows the same pattern as the course list, using the GetUnfinishTask command and
     * UserUnfinishTaskListResultCallback.
     */
    public static void fetchUserUnfinishTaskList(final IUserUnfinishTaskListCallback callback) {
        LogUtils.i("CourseTaskInfo", "fetchUserUnfinishTaskList");
        PbCourseTaskInfo.UserUnfinishTaskListReq uuftReq = new PbCourseTaskInfo.UserUnfinishTaskListReq();
        PBMsgHelper<PbCourseTaskInfo.UserUnfinishTaskListReq> pbMsgHelper = new PBMsgHelper<>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUnfinishTask", uuftReq, 60,
                new UserUnfinishTaskListResultCallback(callback));
    }

    public static void fetchCourseLessonList(final int cid, final ICourseLessonListCallback callback) {
        LogUtils.i("CourseTaskInfo", "fetchCourseLessonList, courseId=%d", cid);
        PbCourseTaskInfo.CourseLessonListReq clReq = new PbCourseTaskInfo.CourseLessonListReq();
        clReq.cid.set(cid);
        // The inner request carries the course id and a standard request head with no extension.
        clReq.head.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));

        pbwnsproxy.WnsProxyReq wnsReq = new pbwnsproxy.WnsProxyReq();
        // The serialized inner request becomes the proxy's opaque body, which is why
        // CourseLessonListResultCallback decodes the proxy reply first and the lesson list second.
        wnsReq.req_body.set(ByteStringMicro.copyFrom(clReq.toByteArray()));

        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyReq>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "CourseLessonList", wnsReq, 5,
                new CourseLessonListResultCallback(cid, callback));
    }

    /**
     * 设置某些字段的默认值
     */
    static void fillLessonDefaults(PbCourseTaskInfo.CourseLessonListRsp rsp /* in/out */) {
        // Only fields a lesson lacks are filled, and values already present win. For example, with
        // a course id of 42 in the response, a lesson without a course id gets 42, while one with
        // 7 keeps 7.
        for (PbLessonInfo.LessonInfo pbLessonInfo : rsp.tasks.get()) {
            if (!pbLessonInfo.uint32_course_id.has())
                pbLessonInfo.uint32_course_id.set(rsp.uint32_course_id.get());

            if (!pbLessonInfo.string_course_name.has())
                pbLessonInfo.string_course_name.set(rsp.string_course_name.get());
            if (!pbLessonInfo.uint32_term_id.has())
                pbLessonInfo.uint32_term_id.set(rsp.uint32_term_id.get());
            if (!pbLessonInfo.uint64_lesson_bgtime.has())
                pbLessonInfo.uint64_lesson_bgtime.set(rsp.uint32_start_time.get());
            if (!pbLessonInfo.uint64_lesson_endtime.has())
                pbLessonInfo.uint64_lesson_endtime.set(rsp.uint32_end_time.get());
            // Group ids are copied only when the lesson has none, each narrowed to int with
            // intValue.
            if (!pbLessonInfo.uint32_cg_list.has()) {
                for (Long groupId : rsp.rpt_course_qqgroup.get()) {
                    pbLessonInfo.uint32_cg_list.add(groupId.intValue());
                }
            }
            if (!pbLessonInfo.string_teacher_name.has())
                pbLessonInfo.string_teacher_name.set(rsp.string_teacher_name.get());
            if (!pbLessonInfo.uint64_teacher_id.has())
                pbLessonInfo.uint64_teacher_id.set(rsp.uint64_teacher_id.get());
            if (!pbLessonInfo.uint32_show_color.has())
                pbLessonInfo.uint32_show_color.set(rsp.bg_color.get());
            if (!pbLessonInfo.uint32_course_type.has())
                pbLessonInfo.uint32_course_type.set(rsp.uint32_course_type.get());
            if (!pbLessonInfo.uint32_class_id.has())
                pbLessonInfo.uint32_class_id.set(rsp.uint32_class_id.get());
        }
    }
    public interface IUserAllCourseListCallback {
        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.UserAllCourseListRsp rsp);
    }

    public interface IUserUnfinishTaskListCallback {
        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.UserUnfinishTaskListRsp rsp);
    }
    // 某门课的任务列表
    public interface ICourseLessonListCallback {
        /**
         * rsp is null whenever no list could be decoded, which includes a SUCCESS code with a
         * proxy error or undecodable bytes.
         */
        void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.CourseLessonListRsp rsp);
    }
}
