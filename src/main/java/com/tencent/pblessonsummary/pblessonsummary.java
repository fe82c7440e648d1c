/*
 * Declares the MessageMicro protobuf messages behind a course tab: lesson lists, live lessons,
 * course filters and their shared sub-records. GetCourseTabInfoReq bundles four sub-requests
 * (current lives, to-do tasks, banners, my lessons) and GetCourseTabInfoRsp carries the matching
 * four sub-responses plus a repeated 32-bit list, reusing message types from the pbtodotasks and
 * pbbannerinfo packages. GetMyLessonsRsp nests CourseInfo records, which nest TeachersInfo and
 * TimePlan, and LiveTask also nests TeachersInfo. No field-number constants are declared, so each
 * field number is read from its wire tag in the class's field map.
 */
package com.tencent.pblessonsummary;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbbannerinfo.pbbannerinfo;
import com.tencent.pbtodotasks.pbtodotasks;

public final class pblessonsummary {
    /**
     * Private so the outer class serves only as a holder for the nested message classes.
     */
    private pblessonsummary() {
    }

    public static final class AccountInfo extends MessageMicro<AccountInfo> {
        /**
         * Tags give fields 1 to 4: uin is a 64-bit varint (tag 8, default 0L), nickname a
         * length-delimited string (tag 18), and type and course_num 32-bit varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"uin", "nickname", "type", "course_num"}, new Object[]{0L, "", 0, 0}, AccountInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0);
        public final PBStringField nickname = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field course_num = PBField.initUInt32(0);
    }

    public static final class TimePlan extends MessageMicro<TimePlan> {
        /**
         * All six fields are 32-bit varints at fields 1 to 6 (tags 8 to 48 in steps of 8); bgtime
         * and endtime here are 32-bit, unlike the 64-bit start_time and end_time in CourseInfo, so
         * their defaults are Integer 0 rather than 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"bgtime", "endtime", "cycle_day", "cycle_bgtime", "cycle_endtime", "lesson_count"}, new Object[]{0, 0, 0, 0, 0, 0}, TimePlan.class);
        public final PBUInt32Field bgtime = PBField.initUInt32(0);
        public final PBUInt32Field endtime = PBField.initUInt32(0);
        public final PBUInt32Field cycle_day = PBField.initUInt32(0);
        public final PBUInt32Field cycle_bgtime = PBField.initUInt32(0);
        public final PBUInt32Field cycle_endtime = PBField.initUInt32(0);
        public final PBUInt32Field lesson_count = PBField.initUInt32(0);
    }

    public static final class CourseInfo extends MessageMicro<CourseInfo> {
        /**
         * A tag decodes as field number tag >> 3 and wire type tag & 7, e.g. 66 gives field 8 type
         * 2 for course_plan, 114 gives field 14 type 2 for teachers_info, and 162 gives field 20
         * type 2 for time_plan_v2. The name and default arrays follow these 21 tags by index, so
         * the null defaults fall on the two message-typed fields and 0L on the two 64-bit times;
         * inserting a field means inserting into all three arrays at the same index.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40, 48, 56, 66, 72, 80, 90, 98, 104, 114, 122, 128, 136, 144, 152, 162, 170}, new String[]{"course_id", "term_id", "course_name", "start_time", "end_time", "next_lesson", "total_lesson", "course_plan", "current_term_lesson", "type", "subject_id", "grade", "study_term", "teachers_info", "subject_short", "qiangji_course", "uint32_course_mode", "frendship_status", "price", "time_plan_v2", "time_plan_v2_string"}, new Object[]{0, 0, "", 0L, 0L, 0, 0, "", 0, 0, "", "", 0, null, "", 0, 0, 0, 0, null, ""}, CourseInfo.class);
        public final PBUInt32Field course_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBStringField course_name = PBField.initString("");
        public final PBUInt64Field start_time = PBField.initUInt64(0);
        public final PBUInt64Field end_time = PBField.initUInt64(0);
        public final PBUInt32Field next_lesson = PBField.initUInt32(0);
        public final PBUInt32Field total_lesson = PBField.initUInt32(0);
        public final PBStringField course_plan = PBField.initString("");
        public final PBUInt32Field current_term_lesson = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField subject_id = PBField.initString("");
        public final PBStringField grade = PBField.initString("");
        public final PBUInt32Field study_term = PBField.initUInt32(0);
        public final PBRepeatMessageField<TeachersInfo> teachers_info = PBField.initRepeatMessage(TeachersInfo.class);
        public final PBStringField subject_short = PBField.initString("");
        public final PBUInt32Field qiangji_course = PBField.initUInt32(0);
        public final PBUInt32Field uint32_course_mode = PBField.initUInt32(0);
        public final PBUInt32Field frendship_status = PBField.initUInt32(0);
        public final PBUInt32Field price = PBField.initUInt32(0);
        /**
         * Single nested message held as a plain non-final TimePlan rather than a PBField wrapper;
         * it starts as a TimePlan with all-zero fields and can be replaced by assignment.
         */
        public TimePlan time_plan_v2 = new TimePlan();
        public final PBStringField time_plan_v2_string = PBField.initString("");
    }

    public static final class FilterCourseRsp extends MessageMicro<FilterCourseRsp> {
        /**
         * One repeated message at field 1 (tag 10) whose elements are the ConditionMsg entries
         * below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"condition_msg_arr"}, new Object[]{null}, FilterCourseRsp.class);
        public final PBRepeatMessageField<ConditionMsg> condition_msg_arr = PBField.initRepeatMessage(ConditionMsg.class);

        public static final class ConditionMsg extends MessageMicro<ConditionMsg> {
            /**
             * Each entry pairs a string at field 1 (tag 10) with a 32-bit count at field 2 (tag
             * 16).
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"condition", "num"}, new Object[]{"", 0}, ConditionMsg.class);
            public final PBStringField condition = PBField.initString("");
            public final PBUInt32Field num = PBField.initUInt32(0);
        }
    }

    public static final class FilterCourseReq extends MessageMicro<FilterCourseReq> {
        /**
         * subject is the only string (field 2, tag 18); page_type, type and course_state are
         * 32-bit varints at fields 1, 3 and 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"page_type", "subject", "type", "course_state"}, new Object[]{0, "", 0, 0}, FilterCourseReq.class);
        public final PBUInt32Field page_type = PBField.initUInt32(0);
        public final PBStringField subject = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field course_state = PBField.initUInt32(0);
    }

    public static final class GetMyLessonsRsp extends MessageMicro<GetMyLessonsRsp> {
        /**
         * Field 1 (tag 10) is a repeated CourseInfo list; is_end and page are varints at fields 2
         * and 4, and account_info is a single nested AccountInfo at field 3 (tag 26).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32}, new String[]{"mgs_tasks", "is_end", "account_info", "page"}, new Object[]{null, 0, null, 0}, GetMyLessonsRsp.class);
        public final PBRepeatMessageField<CourseInfo> mgs_tasks = PBField.initRepeatMessage(CourseInfo.class);
        public final PBUInt32Field is_end = PBField.initUInt32(0);
        public AccountInfo account_info = new AccountInfo();
        public final PBUInt32Field page = PBField.initUInt32(0);
    }

    public static final class GetMyLessonsReq extends MessageMicro<GetMyLessonsReq> {
        /**
         * subject is the only string (field 1, tag 10); type, page, count, recent_type and state
         * are 32-bit varints at fields 2 to 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 40, 48}, new String[]{"subject", "type", "page", "count", "recent_type", "state"}, new Object[]{"", 0, 0, 0, 0, 0}, GetMyLessonsReq.class);
        public final PBStringField subject = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field page = PBField.initUInt32(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
        public final PBUInt32Field recent_type = PBField.initUInt32(0);
        public final PBUInt32Field state = PBField.initUInt32(0);
    }

    public static final class TeachersInfo extends MessageMicro<TeachersInfo> {
        /**
         * name and url are strings at fields 1 and 2; id is 64-bit (tag 24, default 0L) and type
         * is 32-bit (tag 32).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32}, new String[]{"name", "url", "id", "type"}, new Object[]{"", "", 0L, 0}, TeachersInfo.class);
        public final PBStringField name = PBField.initString("");
        public final PBStringField url = PBField.initString("");
        public final PBUInt64Field id = PBField.initUInt64(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
    }

    public static final class LiveTask extends MessageMicro<LiveTask> {
        /**
         * The length-delimited tags 10, 50, 58, 66 and 90 mark the string fields, and 42 (field 5)
         * the repeated TeachersInfo list with its null default; lesson_id, bgtime and endtime at
         * fields 2 to 4 are 64-bit and default to 0L.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42, 50, 58, 66, 72, 80, 90, 96, 104, 112}, new String[]{"name", "lesson_id", "bgtime", "endtime", "teachers", "classroom", "course_name", "subject", "sub_id", "term_id", "h5_ppt", "course_id", "qiangji_course", "uint32_course_mode"}, new Object[]{"", 0L, 0L, 0L, null, "", "", "", 0, 0, "", 0, 0, 0}, LiveTask.class);
        public final PBStringField name = PBField.initString("");
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field bgtime = PBField.initUInt64(0);
        public final PBUInt64Field endtime = PBField.initUInt64(0);
        public final PBRepeatMessageField<TeachersInfo> teachers = PBField.initRepeatMessage(TeachersInfo.class);
        public final PBStringField classroom = PBField.initString("");
        public final PBStringField course_name = PBField.initString("");
        public final PBStringField subject = PBField.initString("");
        public final PBUInt32Field sub_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBStringField h5_ppt = PBField.initString("");
        public final PBUInt32Field course_id = PBField.initUInt32(0);
        public final PBUInt32Field qiangji_course = PBField.initUInt32(0);
        public final PBUInt32Field uint32_course_mode = PBField.initUInt32(0);
    }

    public static final class GetCurrLivesRsp extends MessageMicro<GetCurrLivesRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"curr_lives"}, new Object[]{null}, GetCurrLivesRsp.class);
        public final PBRepeatMessageField<LiveTask> curr_lives = PBField.initRepeatMessage(LiveTask.class);
    }

    public static final class GetCurrLivesReq extends MessageMicro<GetCurrLivesReq> {
        /**
         * Empty arrays register no fields, so this request carries no data and only fills its slot
         * inside GetCourseTabInfoReq.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetCurrLivesReq.class);
    }

    public static final class GetCourseTabInfoRsp extends MessageMicro<GetCourseTabInfoRsp> {
        /**
         * results is a repeated 32-bit field at field 1 (tag 8); the four sub-responses follow at
         * fields 2 to 5 (tags 18, 26, 34, 42) with null defaults, in the same order as the
         * sub-requests in GetCourseTabInfoReq, so the sub-request at field n has its response type
         * at field n+1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42}, new String[]{"results", "get_current_lives_rsp", "query_todo_tasks_rsp", "get_banner_rsp", "get_lessons_rsp"}, new Object[]{0, null, null, null, null}, GetCourseTabInfoRsp.class);
        public final PBRepeatField<Integer> results = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
        public GetCurrLivesRsp get_current_lives_rsp = new GetCurrLivesRsp();
        public pbtodotasks.QueryTodoTasksRsp query_todo_tasks_rsp = new pbtodotasks.QueryTodoTasksRsp();
        public pbbannerinfo.GetBannerRsp get_banner_rsp = new pbbannerinfo.GetBannerRsp();
        public GetMyLessonsRsp get_lessons_rsp = new GetMyLessonsRsp();
    }

    public static final class GetCourseTabInfoReq extends MessageMicro<GetCourseTabInfoReq> {
        /**
         * Four nested sub-requests at fields 1 to 4 (tags 10, 18, 26, 34); each member starts as a
         * fresh instance with default fields, so callers can fill the existing objects or replace
         * them by assignment.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"get_current_lives_req", "query_todo_tasks_req", "get_banner_req", "get_lessons_req"}, new Object[]{null, null, null, null}, GetCourseTabInfoReq.class);
        public GetCurrLivesReq get_current_lives_req = new GetCurrLivesReq();
        public pbtodotasks.QueryTodoTasksReq query_todo_tasks_req = new pbtodotasks.QueryTodoTasksReq();
        public pbbannerinfo.GetBannerReq get_banner_req = new pbbannerinfo.GetBannerReq();
        public GetMyLessonsReq get_lessons_req = new GetMyLessonsReq();
    }
}
