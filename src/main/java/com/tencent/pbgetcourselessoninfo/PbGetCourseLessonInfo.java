/*
 * Describes the request and response messages for fetching a course's lessons, plus the nested
 * lesson, material, live-task and playback-video messages they carry, all on the MessageMicro
 * runtime. GetCourseLessonReq names a course, platform and lesson. GetCourseLessonRsp returns
 * course details and a repeated list of CourseLessonTask entries. Each task holds one SubLiveTask
 * and a repeated CourseMaterial list, and each SubLiveTask holds two repeated playback-video lists
 * of different message types. Every class registers its wire tags, field names and defaults as
 * parallel arrays in a static block, which gives each Java field its wire tag.
 */
package com.tencent.pbgetcourselessoninfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbGetCourseLessonInfo
{
  /**
   * Private constructor: the outer class only groups the message types.
   */
  private PbGetCourseLessonInfo() {}
  
  public static final class CourseLessonTask
    extends MessageMicro<CourseLessonTask>
  {
    /**
     * Field numbers skip 14, so tag 112 never appears in this message; hide_chat_view is field 15
     * at tag 120.
     */
    public static final int HIDE_CHAT_VIEW_FIELD_NUMBER = 15;
    public static final int MATERIAL_INFO_FIELD_NUMBER = 8;
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int ROOM_TYPE_FIELD_NUMBER = 13;
    public static final int STRING_LESSON_NAME_FIELD_NUMBER = 5;
    public static final int STRING_PPT_DOWNLOAD_URL_FIELD_NUMBER = 12;
    public static final int SUB_LIVE_TASK_FIELD_NUMBER = 7;
    public static final int UINT32_CLASS_ID_FIELD_NUMBER = 10;
    public static final int UINT32_HAS_EXAM_FIELD_NUMBER = 9;
    public static final int UINT32_LESSON_ID_FIELD_NUMBER = 3;
    public static final int UINT32_LESSON_INDEX_FIELD_NUMBER = 4;
    public static final int UINT32_LESSON_TYPE_FIELD_NUMBER = 6;
    public static final int UINT32_SHOW_COLOR_FIELD_NUMBER = 11;
    public static final int UINT64_LESSON_BGTIME_FIELD_NUMBER = 1;
    public static final int UINT64_LESSON_ENDTIME_FIELD_NUMBER = 2;
    public final PBUInt32Field hide_chat_view = PBField.initUInt32(0);
    /**
     * A repeated nested message starts as an empty list and takes a null default in the field map.
     */
    public final PBRepeatMessageField<CourseMaterial> material_info = PBField.initRepeatMessage(CourseMaterial.class);
    public final PBUInt32Field room_type = PBField.initUInt32(0);
    public final PBStringField string_lesson_name = PBField.initString("");
    public final PBStringField string_ppt_download_url = PBField.initString("");
    /**
     * A single nested message, not final, that starts as an empty instance rather than null.
     */
    public SubLiveTask sub_live_task = new SubLiveTask();
    public final PBUInt32Field uint32_class_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_has_exam = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lesson_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lesson_index = PBField.initUInt32(0);
    public final PBUInt32Field uint32_lesson_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_show_color = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_bgtime = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_lesson_endtime = PBField.initUInt64(0L);
    
    static
    {
      // Varint tags are the field number times 8, and string or message tags add 2. For example,
      // string_lesson_name is (5<<3)|2 = 42, sub_live_task is (7<<3)|2 = 58, material_info is
      // (8<<3)|2 = 66 and the ppt url is (12<<3)|2 = 98.
      int[] fieldTags = new int[14];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 42;
      fieldTags[5] = 48;
      fieldTags[6] = 58;
      fieldTags[7] = 66;
      fieldTags[8] = 72;
      fieldTags[9] = 80;
      fieldTags[10] = 88;
      fieldTags[11] = 98;
      fieldTags[12] = 104;
      fieldTags[13] = 120;
      // Defaults line up with the tags: Long for the two uint64 times, empty strings for the two
      // strings, null for the two message fields and Integer zero for the rest.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_lesson_bgtime", "uint64_lesson_endtime", "uint32_lesson_id", "uint32_lesson_index", "string_lesson_name", "uint32_lesson_type", "sub_live_task", "material_info", "uint32_has_exam", "uint32_class_id", "uint32_show_color", "string_ppt_download_url", "room_type", "hide_chat_view" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), null, null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0) }, CourseLessonTask.class);
    }
    
    /**
     * Nested inside CourseLessonTask, so outside code names it CourseLessonTask.CourseMaterial. It
     * is the element type of material_info.
     */
    public static final class CourseMaterial
      extends MessageMicro<CourseMaterial>
    {
      static final MessageMicro.FieldMap __fieldMap__;
      public static final int TE_NICKNAME_FIELD_NUMBER = 4;
      public static final int TE_TYPE_FIELD_NUMBER = 5;
      public static final int TE_UIN_FIELD_NUMBER = 3;
      public static final int UINT32_FILE_ID_FIELD_NUMBER = 2;
      public static final int UINT64_TASK_ID_FIELD_NUMBER = 1;
      public final PBStringField te_nickname = PBField.initString("");
      public final PBUInt32Field te_type = PBField.initUInt32(0);
      public final PBUInt64Field te_uin = PBField.initUInt64(0L);
      public final PBUInt32Field uint32_file_id = PBField.initUInt32(0);
      public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
      
      static
      {
        // Tags 8, 16, 24 and 40 are varints for task id, file id, te_uin and te_type. Tag 34 =
        // (4<<3)|2 is the string te_nickname.
        int[] fieldTags = new int[5];
        fieldTags[0] = 8;
        fieldTags[1] = 16;
        fieldTags[2] = 24;
        fieldTags[3] = 34;
        fieldTags[4] = 40;
        __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint64_task_id", "uint32_file_id", "te_uin", "te_nickname", "te_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0) }, CourseMaterial.class);
      }
    }
  }
  
  public static final class GetCourseLessonReq
    extends MessageMicro<GetCourseLessonReq>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int UINT32_COURSE_ID_FIELD_NUMBER = 1;
    public static final int UINT32_PLATFORM_FIELD_NUMBER = 2;
    /**
     * The lesson id here is a uint64 field, while CourseLessonTask carries its lesson id as
     * uint32_lesson_id, so values moving between them change width.
     */
    public static final int UINT64_LESSON_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_platform = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    
    static
    {
      // All three fields are varints at 8, 16 and 24. The last default is Long zero to match the
      // uint64 lesson id.
      int[] fieldTags = new int[3];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "uint32_course_id", "uint32_platform", "uint64_lesson_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, GetCourseLessonReq.class);
    }
  }
  
  public static final class GetCourseLessonRsp
    extends MessageMicro<GetCourseLessonRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The two highest field numbers, 21 and 22, are repeated uint64 lists.
     */
    public static final int RPT_TE_LIST_FIELD_NUMBER = 21;
    public static final int RPT_TU_LIST_FIELD_NUMBER = 22;
    public static final int STRING_COURSE_NAME_FIELD_NUMBER = 4;
    public static final int STRING_COURSE_PLAN_FIELD_NUMBER = 8;
    public static final int STRING_COURSE_QQGROUP_TENCENT_FIELD_NUMBER = 10;
    public static final int STRING_GRADE_FIELD_NUMBER = 16;
    public static final int STRING_TEACHER_NAME_FIELD_NUMBER = 11;
    public static final int STRING_TEACHER_PIC_FIELD_NUMBER = 12;
    public static final int TASKS_FIELD_NUMBER = 7;
    public static final int TERM_BIT_FLAG_FIELD_NUMBER = 1;
    public static final int UINT32_COURSE_ID_FIELD_NUMBER = 5;
    public static final int UINT32_CURRENT_LESSON_FIELD_NUMBER = 13;
    public static final int UINT32_IS_SIGNED_FIELD_NUMBER = 19;
    public static final int UINT32_SHOW_ID_FIELD_NUMBER = 17;
    public static final int UINT32_SUBJECT_FIELD_NUMBER = 15;
    public static final int UINT32_SUB_TERM_ID_FIELD_NUMBER = 18;
    public static final int UINT32_TERM_ID_FIELD_NUMBER = 3;
    public static final int UINT32_TOTAL_LESSON_FIELD_NUMBER = 14;
    public static final int UINT64_COURSE_QQGROUP_FIELD_NUMBER = 9;
    public static final int UINT64_CURRENT_TIME_FIELD_NUMBER = 6;
    public static final int UINT64_SIGN_END_TIME_FIELD_NUMBER = 20;
    public static final int UINT64_TEACHER_ID_FIELD_NUMBER = 2;
    /**
     * Repeated uint64 lists built from the PBUInt64Field repeat helper. Unlike tasks, their
     * entries in the defaults array are Long zero rather than null.
     */
    public final PBRepeatField<Long> rpt_te_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBRepeatField<Long> rpt_tu_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBStringField string_course_name = PBField.initString("");
    public final PBStringField string_course_plan = PBField.initString("");
    public final PBStringField string_course_qqgroup_tencent = PBField.initString("");
    public final PBStringField string_grade = PBField.initString("");
    public final PBStringField string_teacher_name = PBField.initString("");
    public final PBStringField string_teacher_pic = PBField.initString("");
    /**
     * Repeated CourseLessonTask entries at field 7 (tag (7<<3)|2 = 58), each carrying its own
     * nested live task and materials.
     */
    public final PBRepeatMessageField<CourseLessonTask> tasks = PBField.initRepeatMessage(CourseLessonTask.class);
    public final PBUInt32Field term_bit_flag = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_current_lesson = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_signed = PBField.initUInt32(0);
    public final PBUInt32Field uint32_show_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_sub_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_subject = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_total_lesson = PBField.initUInt32(0);
    public final PBUInt64Field uint64_course_qqgroup = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_current_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_sign_end_time = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_teacher_id = PBField.initUInt64(0L);
    
    static
    {
      // From field 16 upward the tag value reaches 128 or more, so it takes two bytes as a varint
      // on the wire; the array still holds the plain int values. For example, string_grade is
      // (16<<3)|2 = 130. The two lists at 168 and 176 use wire type 0, the unpacked form with one
      // tagged varint per element, not wire type 2.
      int[] fieldTags = new int[22];
      fieldTags[0] = 8;
      fieldTags[1] = 16;
      fieldTags[2] = 24;
      fieldTags[3] = 34;
      fieldTags[4] = 40;
      fieldTags[5] = 48;
      fieldTags[6] = 58;
      fieldTags[7] = 66;
      fieldTags[8] = 72;
      fieldTags[9] = 82;
      fieldTags[10] = 90;
      fieldTags[11] = 98;
      fieldTags[12] = 104;
      fieldTags[13] = 112;
      fieldTags[14] = 120;
      fieldTags[15] = 130;
      fieldTags[16] = 136;
      fieldTags[17] = 144;
      fieldTags[18] = 152;
      fieldTags[19] = 160;
      fieldTags[20] = 168;
      fieldTags[21] = 176;
      // Twenty-two names and twenty-two defaults are listed in field-number order, and tasks is
      // the only null default.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "term_bit_flag", "uint64_teacher_id", "uint32_term_id", "string_course_name", "uint32_course_id", "uint64_current_time", "tasks", "string_course_plan", "uint64_course_qqgroup", "string_course_qqgroup_tencent", "string_teacher_name", "string_teacher_pic", "uint32_current_lesson", "uint32_total_lesson", "uint32_subject", "string_grade", "uint32_show_id", "uint32_sub_term_id", "uint32_is_signed", "uint64_sign_end_time", "rpt_te_list", "rpt_tu_list" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), "", Integer.valueOf(0), Long.valueOf(0L), null, "", Long.valueOf(0L), "", "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, GetCourseLessonRsp.class);
    }
  }
  
  /**
   * Element type of SubLiveTask.playback_video (field 7), despite the singular field name.
   */
  public static final class OldPlaybackVideo
    extends MessageMicro<OldPlaybackVideo>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int STRING_SUB_VID_FIELD_NUMBER = 2;
    public static final int STRING_TXCLOUD_FILE_ID_FIELD_NUMBER = 3;
    public static final int STRING_TXCLOUD_SUB_FILE_ID_FIELD_NUMBER = 4;
    public static final int STRING_VID_FIELD_NUMBER = 1;
    public static final int UINT32_USE_TXCLOUD_FIELD_NUMBER = 5;
    public final PBStringField string_sub_vid = PBField.initString("");
    public final PBStringField string_txcloud_file_id = PBField.initString("");
    public final PBStringField string_txcloud_sub_file_id = PBField.initString("");
    public final PBStringField string_vid = PBField.initString("");
    public final PBUInt32Field uint32_use_txcloud = PBField.initUInt32(0);
    
    static
    {
      // Four string fields sit at tags 10, 18, 26 and 34 (field n gives n*8+2), and one varint,
      // uint32_use_txcloud, sits at 40.
      int[] fieldTags = new int[5];
      fieldTags[0] = 10;
      fieldTags[1] = 18;
      fieldTags[2] = 26;
      fieldTags[3] = 34;
      fieldTags[4] = 40;
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "string_vid", "string_sub_vid", "string_txcloud_file_id", "string_txcloud_sub_file_id", "uint32_use_txcloud" }, new Object[] { "", "", "", "", Integer.valueOf(0) }, OldPlaybackVideo.class);
    }
  }
  
  /**
   * Element type of SubLiveTask.playback_videos (field 6).
   */
  public static final class PlaybackVideo
    extends MessageMicro<PlaybackVideo>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    public static final int STRING_SUB_VID_FIELD_NUMBER = 3;
    public static final int STRING_TYPE_FIELD_NUMBER = 1;
    public static final int STRING_VID_FIELD_NUMBER = 2;
    public final PBStringField string_sub_vid = PBField.initString("");
    public final PBStringField string_type = PBField.initString("");
    public final PBStringField string_vid = PBField.initString("");
    
    static
    {
      // All three fields are strings at tags 10, 18 and 26. Here type is field 1, vid field 2 and
      // sub_vid field 3, whereas in OldPlaybackVideo vid is field 1.
      int[] fieldTags = new int[3];
      fieldTags[0] = 10;
      fieldTags[1] = 18;
      fieldTags[2] = 26;
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "string_type", "string_vid", "string_sub_vid" }, new Object[] { "", "", "" }, PlaybackVideo.class);
    }
  }
  
  public static final class SubLiveTask
    extends MessageMicro<SubLiveTask>
  {
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * The similarly named lists hold different types: playback_videos (field 6) holds
     * PlaybackVideo, and playback_video (field 7) holds OldPlaybackVideo.
     */
    public static final int PLAYBACK_VIDEOS_FIELD_NUMBER = 6;
    public static final int PLAYBACK_VIDEO_FIELD_NUMBER = 7;
    public static final int STRING_LIVE_VID_FIELD_NUMBER = 1;
    public static final int STRING_TASK_NAME_FIELD_NUMBER = 2;
    public static final int UINT32_BE_IN_CLASS_FIELD_NUMBER = 3;
    public static final int UINT32_HAS_PLAYBACK_VIDEO_FIELD_NUMBER = 9;
    public static final int UINT32_LIVE_TYPE_FIELD_NUMBER = 8;
    public static final int UINT64_ABSTRACT_ID_FIELD_NUMBER = 4;
    public static final int UINT64_TASK_ID_FIELD_NUMBER = 5;
    /**
     * Fields are declared in a different order from their numbers. The static block, not
     * declaration order, fixes which tag each field gets.
     */
    public final PBUInt32Field uint32_be_in_class = PBField.initUInt32(0);
    public final PBUInt32Field uint32_has_playback_video = PBField.initUInt32(0);
    public final PBUInt32Field uint32_live_type = PBField.initUInt32(0);
    public final PBUInt64Field uint64_abstract_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
    public final PBRepeatMessageField<OldPlaybackVideo> playback_video = PBField.initRepeatMessage(OldPlaybackVideo.class);
    public final PBRepeatMessageField<PlaybackVideo> playback_videos = PBField.initRepeatMessage(PlaybackVideo.class);
    public final PBStringField string_live_vid = PBField.initString("");
    public final PBStringField string_task_name = PBField.initString("");
    
    static
    {
      // Tags run as strings 10 and 18, varints 24, 32 and 40, the two message lists 50 and 58,
      // then varints 64 and 72 for live type and has_playback_video.
      int[] fieldTags = new int[9];
      fieldTags[0] = 10;
      fieldTags[1] = 18;
      fieldTags[2] = 24;
      fieldTags[3] = 32;
      fieldTags[4] = 40;
      fieldTags[5] = 50;
      fieldTags[6] = 58;
      fieldTags[7] = 64;
      fieldTags[8] = 72;
      // Both repeated message fields take null defaults, and the two uint64 ids take Long zero.
      __fieldMap__ = MessageMicro.initFieldMap(fieldTags, new String[] { "string_live_vid", "string_task_name", "uint32_be_in_class", "uint64_abstract_id", "uint64_task_id", "playback_videos", "playback_video", "uint32_live_type", "uint32_has_playback_video" }, new Object[] { "", "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), null, null, Integer.valueOf(0), Integer.valueOf(0) }, SubLiveTask.class);
    }
  }
}
