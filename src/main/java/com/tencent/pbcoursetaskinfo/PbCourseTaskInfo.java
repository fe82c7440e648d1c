/*
 * Declares the messages for fetching a course's lesson list and a user's unfinished tasks.
 * CourseLessonListReq sends a request head and a course id. CourseLessonListRsp returns a response
 * head, course, term and teacher details, a list of group ids, a lesson list typed by
 * PbLessonInfo.LessonInfo and a list of TeacherInfo entries. UserUnfinishTaskListRsp nests three
 * levels deep: courses (CourseTask) hold tasks (TaskInfo), which hold playback videos and exams
 * typed by PbLessonInfo. UserAllCourseListReq, UserAllCourseListRsp and UserUnfinishTaskListReq
 * declare no fields.
 */
package com.tencent.pbcoursetaskinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbCourseTaskInfo {

  /**
   * Private, so the outer class is only a namespace for its nested messages.
   */
  private PbCourseTaskInfo() {}

  public static final class CourseLessonListReq extends MessageMicro<CourseLessonListReq> {
    /**
     * Tag 10 is field 1 with wire type 2 because head is an embedded message. Its map default is
     * null, even though the Java field below starts as a new PbReqMsgHead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "cid" }, new Object[] { null, Integer.valueOf(0) }, CourseLessonListReq.class);
    /**
     * Unlike the final scalar fields this one is assignable, so a whole head can be swapped in,
     * and it starts as an empty instance rather than null.
     */
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    /**
     * The course id here is a uint32 varint (tag 16), while AddStudyRecordReq carries its course
     * id as a uint64.
     */
    public final PBUInt32Field cid = PBField.initUInt32(0);
  }

  public static final class CourseLessonListRsp extends MessageMicro<CourseLessonListRsp> {
    /**
     * Twenty-two fields numbered 1 to 22. From field 16 on the tag no longer fits in one varint
     * byte: tag 130 (16 << 3 | 2) for course_logo encodes as the two bytes 0x82 0x01. The entries
     * with null defaults are head, rpt_course_qqgroup, tasks and rpt_teacher_info, which are the
     * message and repeated fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 32, 40, 48, 56, 66, 72, 82, 90, 96, 104, 112, 120, 130, 138, 144, 154, 162, 170, 178 }, new String[] { "head", "uint32_course_id", "string_course_name", "uint32_term_id", "uint32_start_time", "uint32_end_time", "rpt_course_qqgroup", "string_teacher_name", "uint64_teacher_id", "string_teacher_icon", "string_teacher_big_face", "bg_color", "uint32_course_type", "uint32_class_id", "subject", "course_logo", "time_plan_v2_string", "uint32_has_study_report", "string_encrypted_uid", "string_study_report_url", "tasks", "rpt_teacher_info" }, new Object[] { null, Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, "", Long.valueOf(0L), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), "", "", null, null }, CourseLessonListRsp.class);
    /**
     * This is a response head (PbRspMsgHead), not the request head type, and like the request's
     * head it is assignable and starts non-null.
     */
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBStringField string_course_name = PBField.initString("");
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
    /**
     * Tag 56 has wire type 0, so each id is written as its own tagged varint rather than packed
     * into one length-delimited block, which would use tag 58. The list starts empty and keeps the
     * order of its elements.
     */
    public final PBRepeatField<Long> rpt_course_qqgroup = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBStringField string_teacher_name = PBField.initString("");
    /**
     * A single teacher travels in these flat fields and any number in rpt_teacher_info. No code
     * here keeps the two consistent, so whoever reads teacher data must pick the source.
     */
    public final PBUInt64Field uint64_teacher_id = PBField.initUInt64(0L);
    public final PBStringField string_teacher_icon = PBField.initString("");
    public final PBStringField string_teacher_big_face = PBField.initString("");
    public final PBUInt32Field bg_color = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_class_id = PBField.initUInt32(0);
    public final PBUInt32Field subject = PBField.initUInt32(0);
    public final PBStringField course_logo = PBField.initString("");
    public final PBStringField time_plan_v2_string = PBField.initString("");
    public final PBUInt32Field uint32_has_study_report = PBField.initUInt32(0);
    public final PBStringField string_encrypted_uid = PBField.initString("");
    public final PBStringField string_study_report_url = PBField.initString("");
    /**
     * Although the field is named tasks, its elements are PbLessonInfo.LessonInfo, so a change to
     * that message changes this response's layout.
     */
    public final PBRepeatMessageField<PbLessonInfo.LessonInfo> tasks = PBField.initRepeatMessage(PbLessonInfo.LessonInfo.class);
    public final PBRepeatMessageField<TeacherInfo> rpt_teacher_info = PBField.initRepeatMessage(TeacherInfo.class);
  }

  public static final class TeacherInfo extends MessageMicro<TeacherInfo> {
    /**
     * Holds the same three teacher values as the flat fields of CourseLessonListRsp, with the same
     * types (uint64 id, two strings), so one can be copied into the other field by field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint64_teacher_id", "string_teacher_name", "string_teacher_icon" }, new Object[] { Long.valueOf(0L), "", "" }, TeacherInfo.class);
    public final PBUInt64Field uint64_teacher_id = PBField.initUInt64(0L);
    public final PBStringField string_teacher_name = PBField.initString("");
    public final PBStringField string_teacher_icon = PBField.initString("");
  }

  public static final class UserAllCourseListReq extends MessageMicro<UserAllCourseListReq> {
    /**
     * No fields, so the request itself carries no parameters.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, UserAllCourseListReq.class);
  }

  public static final class UserAllCourseListRsp extends MessageMicro<UserAllCourseListRsp> {
    /**
     * No fields are declared, so a decoded instance exposes nothing to read through this class.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, UserAllCourseListRsp.class);
  }

  public static final class UserUnfinishTaskListReq extends MessageMicro<UserUnfinishTaskListReq> {
    /**
     * No fields, so this request carries no parameters either.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, UserUnfinishTaskListReq.class);
  }

  public static final class UserUnfinishTaskListRsp extends MessageMicro<UserUnfinishTaskListRsp> {
    /**
     * has_task is a uint32 varint, not a bool. courses (field 2, tag 18) is a repeated message
     * that starts empty, and nothing here makes has_task agree with whether courses holds entries.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "has_task", "courses" }, new Object[] { Integer.valueOf(0), null }, UserUnfinishTaskListRsp.class);
    public final PBUInt32Field has_task = PBField.initUInt32(0);
    public final PBRepeatMessageField<CourseTask> courses = PBField.initRepeatMessage(CourseTask.class);

    public static final class CourseTask extends MessageMicro<CourseTask> {
      /**
       * Eleven fields numbered 1 to 11. The lesson id and lesson name appear both here and in each
       * TaskInfo below, with the same uint64 and string types.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 48, 58, 64, 74, 80, 90 }, new String[] { "uint32_course_id", "string_course_name", "uint32_term_id", "uint32_course_type", "uint32_show_color", "uint64_teacher_id", "string_teacher_name", "uint64_lesson_id", "string_lesson_name", "uint32_lesson_index", "tasks" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), "", Integer.valueOf(0), null }, CourseTask.class);
      public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
      public final PBStringField string_course_name = PBField.initString("");
      public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
      public final PBUInt32Field uint32_course_type = PBField.initUInt32(0);
      public final PBUInt32Field uint32_show_color = PBField.initUInt32(0);
      public final PBUInt64Field uint64_teacher_id = PBField.initUInt64(0L);
      public final PBStringField string_teacher_name = PBField.initString("");
      public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
      public final PBStringField string_lesson_name = PBField.initString("");
      public final PBUInt32Field uint32_lesson_index = PBField.initUInt32(0);
      /**
       * Field 11 (tag 90) holds TaskInfo entries nested in this course, and it starts empty.
       */
      public final PBRepeatMessageField<TaskInfo> tasks = PBField.initRepeatMessage(TaskInfo.class);

      public static final class TaskInfo extends MessageMicro<TaskInfo> {
        /**
         * Tags 66 and 74 are fields 8 and 9, both length-delimited lists of PbLessonInfo types.
         * The lesson begin and end times here are uint64, while CourseLessonListRsp keeps its
         * start and end times as uint32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 56, 66, 74 }, new String[] { "uint64_task_id", "uint32_task_type", "uint64_lesson_id", "string_lesson_name", "uint32_lesson_index", "uint64_lesson_bgtime", "uint64_lesson_endtime", "playback_video", "course_exam" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), null, null }, TaskInfo.class);
        public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_task_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
        public final PBStringField string_lesson_name = PBField.initString("");
        public final PBUInt32Field uint32_lesson_index = PBField.initUInt32(0);
        public final PBUInt64Field uint64_lesson_bgtime = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_lesson_endtime = PBField.initUInt64(0L);
        public final PBRepeatMessageField<PbLessonInfo.PlayBackVideoInfo> playback_video = PBField.initRepeatMessage(PbLessonInfo.PlayBackVideoInfo.class);
        public final PBRepeatMessageField<PbLessonInfo.CourseExam> course_exam = PBField.initRepeatMessage(PbLessonInfo.CourseExam.class);
      }
    }
  }
}
