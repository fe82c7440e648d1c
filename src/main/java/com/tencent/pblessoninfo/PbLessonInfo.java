/*
 * Protocol-buffer message schemas for lesson data, built on the micro protobuf runtime. Two
 * request/response pairs use them: LessonInfoReq carries a request head and two uint32 bounds, and
 * is answered by LessonInfoRsp with repeated LessonInfo entries and a TaskInfo.
 * LessonSingleInfoReq carries a head and one lesson id, and is answered by LessonSingleInfoRsp
 * with a single LessonInfo. LessonInfo nests the other messages: course references, exams, an
 * examination task, a live task with its playback videos and their size entries, and a group live
 * room. Each class pairs a static field map with public field objects that hold its decoded
 * values.
 */
package com.tencent.pblessoninfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

/**
 * Final holder that only groups the nested message classes; it declares no state of its own.
 */
public final class PbLessonInfo
{
  /**
   * A private constructor keeps the holder from being instantiated, so the nested classes are
   * always reached as PbLessonInfo.X.
   */
  private PbLessonInfo() {}

  /**
   * Message with eleven scalar fields, read as one element of LessonInfo's repeated course-exam
   * field.
   */
  public static final class CourseExam
    extends MessageMicro<CourseExam>
  {
    /**
     * The three arrays are parallel: entry i of each gives the wire tag, field name and default of
     * one field. A tag is the field number shifted left three bits, ORed with the wire type. For
     * example, 18 is field 2 (18 >> 3) with wire type 2 (18 & 7), length-delimited for the string,
     * and 88 is field 11 with wire type 0, varint. Each name matches a public field declared
     * below, so a rename should change both places.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 48, 56, 64, 72, 80, 88 }, new String[] { "uint64_task_id", "string_task_name", "uint32_state", "uint64_exam_id", "uint32_new_flag", "uint32_progress", "uint64_due_time", "uint64_commit_time", "uint32_score", "uint32_is_all_objective_problems", "uint32_is_coding_homework" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, CourseExam.class);
    public final PBStringField string_task_name = PBField.initString("");
    public final PBUInt32Field uint32_is_all_objective_problems = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_coding_homework = PBField.initUInt32(0);
    public final PBUInt32Field uint32_new_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_progress = PBField.initUInt32(0);
    public final PBUInt32Field uint32_score = PBField.initUInt32(0);
    public final PBUInt32Field uint32_state = PBField.initUInt32(0);
    public final PBUInt64Field uint64_commit_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_due_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
  }
  
  /**
   * Message for a course reference, read as a repeated entry of LessonInfo and as the
   * material_info of TaskInfo.
   */
  public static final class CourseReference
    extends MessageMicro<CourseReference>
  {
    /**
     * Tags 8 through 104 number the fields 1 to 13 in order. The four file strings and te_nickname
     * use wire type 2: 58 is field 7 and 98 is field 12. The rest are varints; te_uin, for
     * example, is 88, field 11.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 48, 58, 66, 74, 82, 88, 98, 104 }, new String[] { "uint64_task_id", "string_task_name", "uint32_download_state", "uint32_new_flag", "uint32_file_id", "uint64_file_size", "string_file_url", "string_file_md5", "string_file_preview_url", "string_file_name", "te_uin", "te_nickname", "te_type" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), "", "", "", "", Long.valueOf(0L), "", Integer.valueOf(0) }, CourseReference.class);
    public final PBStringField string_file_md5 = PBField.initString("");
    public final PBStringField string_file_name = PBField.initString("");
    public final PBStringField string_file_preview_url = PBField.initString("");
    public final PBStringField string_file_url = PBField.initString("");
    public final PBUInt32Field te_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_download_state = PBField.initUInt32(0);
    public final PBUInt32Field uint32_file_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_new_flag = PBField.initUInt32(0);
    public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
    public final PBUInt64Field te_uin = PBField.initUInt64(0L);
    public final PBStringField te_nickname = PBField.initString("");
    public final PBUInt64Field uint64_file_size = PBField.initUInt64(0L);
    public final PBStringField string_task_name = PBField.initString("");
  }
  
  /**
   * Examination-task message with ten fields, held singly by LessonInfo as msg_examination_task.
   */
  public static final class ExaminationTask
    extends MessageMicro<ExaminationTask>
  {
    /**
     * Only string_task_name (tag 18, field 2) is length-delimited. The remaining tags run 8, 24,
     * 32 through 80 as varints for fields 1 and 3 to 10, so uint32_exam_state is field 10 (80 >>
     * 3).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 48, 56, 64, 72, 80 }, new String[] { "uint64_task_id", "string_task_name", "uint64_exam_id", "uint64_exam_open_time", "uint64_exam_close_time", "uint64_exam_limit_time", "uint64_user_start_time", "uint64_user_end_time", "uint32_exam_score", "uint32_exam_state" }, new Object[] { Long.valueOf(0L), "", Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, ExaminationTask.class);
    public final PBUInt64Field uint64_exam_close_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_exam_limit_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_exam_open_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_user_end_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_user_start_time = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_exam_score = PBField.initUInt32(0);
    public final PBUInt32Field uint32_exam_state = PBField.initUInt32(0);
    public final PBStringField string_task_name = PBField.initString("");
  }
  
  /**
   * The central lesson record. It is reused by both responses: repeated in LessonInfoRsp and
   * single in LessonSingleInfoRsp.
   */
  public static final class LessonInfo
    extends MessageMicro<LessonInfo>
  {
    /**
     * Thirty-four tags cover fields 1 to 32, then 34 and 35; no entry uses field 33. For example,
     * 258 is field 32, length-delimited (ppt_download_url); 272 is field 34, varint (course_mode);
     * 282 is field 35, length-delimited (group_live_room). A new field must go in the same
     * position in all three arrays. Nested-message and repeated-message entries have a null
     * default, while the repeated scalar lists have a zero default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42, 48, 56, 66, 72, 82, 90, 98, 104, 112, 120, 128, 136, 144, 154, 160, 168, 178, 184, 192, 200, 208, 216, 226, 232, 242, 248, 258, 272, 282 }, new String[] { "uint32_course_id", "string_course_name", "uint32_term_id", "uint64_lesson_id", "string_lesson_name", "uint64_lesson_bgtime", "uint64_lesson_endtime", "string_teacher_name", "uint64_teacher_id", "rpt_course_reference", "msg_live_task", "rpt_course_exam", "int32_lesson_score", "uint32_can_comment", "uint32_show_color", "uint32_cg_list", "uint32_course_type", "uint32_lesson_index", "string_teacher_face", "rpt_te_list", "rpt_tu_list", "string_subject", "uint32_is_signed", "uint64_sign_endtime", "uint32_class_id", "uint64_comment_opentime", "uint32_total_studytime", "msg_examination_task", "uint32_cs_type", "grade", "uint32_term_bit_flag", "ppt_download_url", "course_mode", "group_live_room" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), Long.valueOf(0L), "", Long.valueOf(0L), null, null, null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Long.valueOf(0L), Long.valueOf(0L), "", Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0), "", Integer.valueOf(0), "", Integer.valueOf(0), null }, LessonInfo.class);
    /**
     * int32_lesson_score is the only signed int32 field in this class; the other 32-bit integers
     * are uint32.
     */
    public final PBInt32Field int32_lesson_score = PBField.initInt32(0);
    /**
     * Repeated uint32 under tag 128, field 16 with wire type 0. Each element therefore arrives as
     * its own varint entry, and the list starts empty.
     */
    public final PBRepeatField<Integer> uint32_cg_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    /**
     * Repeated uint64 lists under tags 160 and 168 (fields 20 and 21), exposed as Long values.
     */
    public final PBRepeatField<Long> rpt_te_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBRepeatField<Long> rpt_tu_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBStringField grade = PBField.initString("");
    public final PBStringField ppt_download_url = PBField.initString("");
    public final PBStringField string_course_name = PBField.initString("");
    /**
     * Nested message fields are not final and are created eagerly, so reading one on a fresh
     * LessonInfo gives an empty instance rather than null.
     */
    public PbLessonInfo.LessonInfo.LiveTask msg_live_task = new PbLessonInfo.LessonInfo.LiveTask();
    /**
     * Holds zero or more CourseReference messages (tag 82, field 10); each decoded element is a
     * separate instance of that class.
     */
    public final PBRepeatMessageField<PbLessonInfo.CourseReference> rpt_course_reference = PBField.initRepeatMessage(PbLessonInfo.CourseReference.class);
    public PbLessonInfo.ExaminationTask msg_examination_task = new PbLessonInfo.ExaminationTask();
    public final PBStringField string_lesson_name = PBField.initString("");
    public final PBStringField string_subject = PBField.initString("");
    public final PBStringField string_teacher_face = PBField.initString("");
    public final PBStringField string_teacher_name = PBField.initString("");
    public final PBUInt32Field uint32_lesson_index = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_signed = PBField.initUInt32(0);
    public final PBUInt32Field uint32_total_studytime = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_sign_endtime = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_comment_opentime = PBField.initUInt64(0L);
    public final PBUInt32Field course_mode = PBField.initUInt32(0);
    /**
     * Repeated CourseExam entries under tag 98 (field 12), declared away from the other repeated
     * fields but still listed in field order in the map.
     */
    public final PBRepeatMessageField<PbLessonInfo.CourseExam> rpt_course_exam = PBField.initRepeatMessage(PbLessonInfo.CourseExam.class);
    public final PBUInt32Field uint32_term_bit_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_can_comment = PBField.initUInt32(0);
    public final PBUInt32Field uint32_class_id = PBField.initUInt32(0);
    /**
     * Group live room under tag 282, the highest field number (35) in this message, and, like the
     * other nested messages, created up front.
     */
    public PbLessonInfo.SixGroupLiveRoomInfo group_live_room = new PbLessonInfo.SixGroupLiveRoomInfo();
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_cs_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_bgtime = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_lesson_endtime = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_teacher_id = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_show_color = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_type = PBField.initUInt32(0);
    
    /**
     * Live-task sub-message nested inside LessonInfo and used only through its msg_live_task
     * field.
     */
    public static final class LiveTask
      extends MessageMicro<LiveTask>
    {
      /**
       * Tags 26 and 42 are length-delimited fields 3 and 5, holding string_live_vid and the
       * repeated playback videos. The others are varints or, at 18, the task-name string.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 48 }, new String[] { "uint64_task_id", "string_task_name", "string_live_vid", "uint64_abstract_id", "rpt_playback_video", "uint32_be_in_class" }, new Object[] { Long.valueOf(0L), "", "", Long.valueOf(0L), null, Integer.valueOf(0) }, LiveTask.class);
      /**
       * Each playback entry is a full PlayBackVideoInfo message, so a lesson's live task can list
       * several playback videos, each with its own size lists.
       */
      public final PBRepeatMessageField<PbLessonInfo.PlayBackVideoInfo> rpt_playback_video = PBField.initRepeatMessage(PbLessonInfo.PlayBackVideoInfo.class);
      public final PBStringField string_live_vid = PBField.initString("");
      public final PBUInt32Field uint32_be_in_class = PBField.initUInt32(0);
      public final PBUInt64Field uint64_abstract_id = PBField.initUInt64(0L);
      public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
      public final PBStringField string_task_name = PBField.initString("");
    }
  }
  
  /**
   * Request for a list of lessons; a head plus two uint32 values.
   */
  public static final class LessonInfoReq
    extends MessageMicro<LessonInfoReq>
  {
    /**
     * Tag 10 marks field 1 as length-delimited for the embedded PbReqMsgHead; tags 16 and 24 are
     * varint fields 2 and 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "head", "uint32_start_time", "uint32_end_time" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0) }, LessonInfoReq.class);
    /**
     * The head is a separate message class from pbmsghead; it is created here so a caller only
     * fills its fields before encoding.
     */
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
  }
  
  /**
   * Response to LessonInfoReq: a response head, repeated lessons and a TaskInfo.
   */
  public static final class LessonInfoRsp
    extends MessageMicro<LessonInfoRsp>
  {
    /**
     * All three fields are length-delimited (tag & 7 equals 2), so every default is null: two are
     * single messages and one is repeated.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "head", "rpt_lessons", "next" }, new Object[] { null, null, null }, LessonInfoRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    /**
     * TaskInfo is created eagerly like the head, so reading next on a response gives an instance
     * even when the field was absent.
     */
    public PbLessonInfo.LessonInfoRsp.TaskInfo next = new PbLessonInfo.LessonInfoRsp.TaskInfo();
    public final PBRepeatMessageField<PbLessonInfo.LessonInfo> rpt_lessons = PBField.initRepeatMessage(PbLessonInfo.LessonInfo.class);
    
    /**
     * Sub-message of LessonInfoRsp naming one course, term, lesson, time pair and reference
     * material.
     */
    public static final class TaskInfo
      extends MessageMicro<TaskInfo>
    {
      /**
       * Field numbers are 1 to 7 and then 11: tag 88 is 11 << 3 with wire type 0 for course_mode,
       * so fields 8 to 10 are unused here. Tag 58 is field 7, length-delimited, holding the
       * embedded CourseReference.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 50, 58, 88 }, new String[] { "uint32_course_id", "uint32_term_id", "uint64_lesson_id", "uint32_start_time", "uint32_end_time", "string_course_name", "material_info", "course_mode" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", null, Integer.valueOf(0) }, TaskInfo.class);
      public final PBUInt32Field course_mode = PBField.initUInt32(0);
      public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
      public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
      public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
      public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
      public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
      public final PBStringField string_course_name = PBField.initString("");
      /**
       * Reuses the CourseReference message from the course-material list instead of defining a
       * separate type.
       */
      public PbLessonInfo.CourseReference material_info = new PbLessonInfo.CourseReference();
    }
  }
  
  /**
   * Request for one lesson, identified by a uint64 lesson id.
   */
  public static final class LessonSingleInfoReq
    extends MessageMicro<LessonSingleInfoReq>
  {
    /**
     * Field 1 is the length-delimited head (tag 10) and field 2 the varint lesson id (tag 16).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "uint64_lesson_id" }, new Object[] { null, Long.valueOf(0L) }, LessonSingleInfoReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
  }
  
  /**
   * Response carrying one LessonInfo under the name plan, alongside a response head.
   */
  public static final class LessonSingleInfoRsp
    extends MessageMicro<LessonSingleInfoRsp>
  {
    /**
     * Both tags are length-delimited: 10 is field 1 for the head and 18 is field 2 for the plan,
     * matching the name order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "plan" }, new Object[] { null, null }, LessonSingleInfoRsp.class);
    public PbLessonInfo.LessonInfo plan = new PbLessonInfo.LessonInfo();
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
  }
  
  /**
   * Describes one playback video with main and sub video ids, sizes, file data, cloud file ids and
   * per-size entries.
   */
  public static final class PlayBackVideoInfo
    extends MessageMicro<PlayBackVideoInfo>
  {
    /**
     * Sixteen fields numbered 1 to 16 in order. Tags 82 and 90 (fields 10 and 11) are repeated
     * VideoSizeInfo messages; tags 98 to 122 (fields 12 to 15) are the four cloud file-id strings.
     * Tag 128, field 16, is a repeated uint64.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42, 48, 58, 66, 72, 82, 90, 98, 106, 114, 122, 128 }, new String[] { "uint32_download_state", "string_vid", "uint64_size", "uint32_new_flag", "string_file_url", "uint64_file_size", "string_file_md5", "string_sub_vid", "uint64_sub_size", "rpt_video_size_infos", "rpt_sub_video_size_infos", "string_txcloud_fileId", "string_txcloud_sub_fileId", "string_txcloud_fileId_unencrypted", "string_txcloud_sub_fileId_unencrypted", "uint64_room_switch_time_ms" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), Integer.valueOf(0), "", Long.valueOf(0L), "", "", Long.valueOf(0L), null, null, "", "", "", "", Long.valueOf(0L) }, PlayBackVideoInfo.class);
    public final PBRepeatMessageField<PbLessonInfo.VideoSizeInfo> rpt_video_size_infos = PBField.initRepeatMessage(PbLessonInfo.VideoSizeInfo.class);
    public final PBRepeatMessageField<PbLessonInfo.VideoSizeInfo> rpt_sub_video_size_infos = PBField.initRepeatMessage(PbLessonInfo.VideoSizeInfo.class);
    /**
     * Repeated uint64 list, as opposed to a single value, even though its name is singular; it
     * starts empty.
     */
    public final PBRepeatField<Long> uint64_room_switch_time_ms = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBStringField string_file_md5 = PBField.initString("");
    public final PBStringField string_file_url = PBField.initString("");
    public final PBStringField string_sub_vid = PBField.initString("");
    public final PBStringField string_txcloud_fileId = PBField.initString("");
    public final PBStringField string_txcloud_sub_fileId = PBField.initString("");
    public final PBStringField string_vid = PBField.initString("");
    public final PBStringField string_txcloud_fileId_unencrypted = PBField.initString("");
    public final PBStringField string_txcloud_sub_fileId_unencrypted = PBField.initString("");
    public final PBUInt32Field uint32_download_state = PBField.initUInt32(0);
    public final PBUInt32Field uint32_new_flag = PBField.initUInt32(0);
    public final PBUInt64Field uint64_file_size = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_size = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_sub_size = PBField.initUInt64(0L);
  }
  
  /**
   * Small message with an id and a name, used as LessonInfo's group_live_room.
   */
  public static final class SixGroupLiveRoomInfo
    extends MessageMicro<SixGroupLiveRoomInfo>
  {
    /**
     * Field 1 is a varint id (tag 8) and field 2 a length-delimited name (tag 18).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "group_live_room_id", "group_live_room_name" }, new Object[] { Integer.valueOf(0), "" }, SixGroupLiveRoomInfo.class);
    public final PBStringField group_live_room_name = PBField.initString("");
    public final PBUInt32Field group_live_room_id = PBField.initUInt32(0);
  }
  
  /**
   * One size entry for a video, repeated inside PlayBackVideoInfo for both the main and sub
   * videos.
   */
  public static final class VideoSizeInfo
    extends MessageMicro<VideoSizeInfo>
  {
    /**
     * The string fields use wire type 2: tag 10 is field 1 and 26 is field 3. The uint32 size is
     * varint field 2 (tag 16).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "string_vid", "uint32_size", "string_type" }, new Object[] { "", Integer.valueOf(0), "" }, VideoSizeInfo.class);
    public final PBStringField string_type = PBField.initString("");
    public final PBStringField string_vid = PBField.initString("");
    public final PBUInt32Field uint32_size = PBField.initUInt32(0);
  }
}
