/*
 * Declares request and response pairs for study-plan queries: subject and type lists, a related
 * account, a paged course list filtered by conditions, and per-condition counts. Each request
 * holds a request head plus filter fields, and each response holds a response head plus results.
 * CourseMeta is shared as the element type of the course list. Every class keeps a static field
 * map whose tag, name and default arrays line up by position, while its public field objects hold
 * the values.
 */
package com.tencent.pbgetstudyplan;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbGetStudyPlan
{
  /**
   * The private constructor keeps the holder uninstantiable; callers use only the nested classes.
   */
  private PbGetStudyPlan() {}
  
  public static final class GetSubjectOrTypeInfoRsp
    extends MessageMicro<GetSubjectOrTypeInfoRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RPT_MSG_SUBJECTLIST_FIELD_NUMBER = 2;
    public static final int RPT_MSG_TYPELIST_FIELD_NUMBER = 3;
    /**
     * Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. The two repeated lists share the
     * element type SubjectOrTypeInfo, so on the wire they are told apart only by field number, 2
     * versus 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "head", "rpt_msg_subjectlist", "rpt_msg_typelist" }, new Object[] { null, null, null }, GetSubjectOrTypeInfoRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<SubjectOrTypeInfo> rpt_msg_subjectlist = PBField.initRepeatMessage(SubjectOrTypeInfo.class);
    public final PBRepeatMessageField<SubjectOrTypeInfo> rpt_msg_typelist = PBField.initRepeatMessage(SubjectOrTypeInfo.class);
    
    public static final class SubjectOrTypeInfo
      extends MessageMicro<GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo>
    {
      public static final int STRING_ID_FIELD_NUMBER = 2;
      public static final int STRING_NAME_FIELD_NUMBER = 1;
      /**
       * string_name is field 1 (tag 10) and string_id is field 2 (tag 18), even though string_id
       * is declared first below. The map lists fields by ascending number, not by declaration
       * order.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "string_name", "string_id" }, new Object[] { "", "" }, GetSubjectOrTypeInfoRsp.SubjectOrTypeInfo.class);
      public final PBStringField string_id = PBField.initString("");
      public final PBStringField string_name = PBField.initString("");
    }
  }
  
  public static final class GetSubjectOrTypeInfoReq
    extends MessageMicro<GetSubjectOrTypeInfoReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * The only field is the head at field 1 (tag 10). Its default is null because an embedded
     * message has no scalar default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "head" }, new Object[] { null }, GetSubjectOrTypeInfoReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
  }
  
  public static final class RelatedAccountInfoRsp
    extends MessageMicro<RelatedAccountInfoRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RELATEDACCOUNTINFO_FIELD_NUMBER = 2;
    /**
     * relatedAccountInfo is a single embedded message at field 2 (tag 18) rather than a repeated
     * field, so a response carries at most one such record.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "relatedAccountInfo" }, new Object[] { null, null }, RelatedAccountInfoRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    /**
     * It starts as an empty instance, so it is non-null before decoding; the field is not final
     * and may be reassigned.
     */
    public RelatedAccountInfo relatedAccountInfo = new RelatedAccountInfo();
    
    public static final class RelatedAccountInfo
      extends MessageMicro<RelatedAccountInfoRsp.RelatedAccountInfo>
    {
      public static final int STRING_NICKNAME_FIELD_NUMBER = 2;
      public static final int UINT32_COURSE_NUM_FIELD_NUMBER = 4;
      public static final int UINT32_TYPE_FIELD_NUMBER = 3;
      public static final int UINT64_UIN_FIELD_NUMBER = 1;
      /**
       * Tag 8 is uint64_uin as field 1 varint, 18 is string_nickname as field 2 string, 24 = 3*8+0
       * is uint32_type, and 32 = 4*8+0 is uint32_course_num. The 64-bit field defaults to a Long
       * 0L to match initUInt64, while the 32-bit fields default to Integer 0.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "uint64_uin", "string_nickname", "uint32_type", "uint32_course_num" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0) }, RelatedAccountInfoRsp.RelatedAccountInfo.class);
      public final PBStringField string_nickname = PBField.initString("");
      public final PBUInt32Field uint32_course_num = PBField.initUInt32(0);
      public final PBUInt32Field uint32_type = PBField.initUInt32(0);
      public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }
  }
  
  public static final class RelatedAccountInfoReq
    extends MessageMicro<RelatedAccountInfoReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "head" }, new Object[] { null }, RelatedAccountInfoReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
  }
  
  public static final class GetStudyPlanByConditionRsp
    extends MessageMicro<GetStudyPlanByConditionRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RPT_MGS_TASKS_FIELD_NUMBER = 2;
    public static final int UINT32_IS_END_FIELD_NUMBER = 3;
    /**
     * Tag 24 = 3*8+0 makes uint32_is_end a varint at field 3 with default 0. The course list at
     * field 2 uses tag 18 because each element is an embedded message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "head", "rpt_mgs_tasks", "uint32_is_end" }, new Object[] { null, null, Integer.valueOf(0) }, GetStudyPlanByConditionRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    /**
     * Each element is a CourseMeta record, the top-level class below. The field reference is
     * final, so only the list contents change during decoding.
     */
    public final PBRepeatMessageField<CourseMeta> rpt_mgs_tasks = PBField.initRepeatMessage(CourseMeta.class);
    public final PBUInt32Field uint32_is_end = PBField.initUInt32(0);
  }
  
  public static final class GetStudyPlanByConditionReq
    extends MessageMicro<GetStudyPlanByConditionReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int STRING_SUBJECT_FIELD_NUMBER = 2;
    public static final int UINT32_COUNT_FIELD_NUMBER = 5;
    public static final int UINT32_COURSE_STATE_FIELD_NUMBER = 7;
    public static final int UINT32_PAGE_FIELD_NUMBER = 4;
    public static final int UINT32_RECENT_TYPE_FIELD_NUMBER = 6;
    public static final int UINT32_TYPE_FIELD_NUMBER = 3;
    /**
     * There are seven fields, with tags rising in steps of eight. The head is 1*8+2=10 and
     * string_subject is 2*8+2=18. The five uint32 varints at fields 3 to 7 give 24, 32, 40, 48 and
     * 56; for example, UINT32_COURSE_STATE_FIELD_NUMBER 7 yields 7*8+0=56.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40, 48, 56 }, new String[] { "head", "string_subject", "uint32_type", "uint32_page", "uint32_count", "uint32_recent_type", "uint32_course_state" }, new Object[] { null, "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetStudyPlanByConditionReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_count = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_state = PBField.initUInt32(0);
    public final PBUInt32Field uint32_page = PBField.initUInt32(0);
    public final PBUInt32Field uint32_recent_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_subject = PBField.initString("");
  }
  
  public static final class GetStudyPlanNumByConditionRsp
    extends MessageMicro<GetStudyPlanNumByConditionRsp>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int RPT_MSG_CONTENTS_FIELD_NUMBER = 2;
    public static final int UINT32_ALL_NUM_FIELD_NUMBER = 3;
    /**
     * Tag 10 is the head, 18 is the repeated ConditionMsg list at field 2, and 24 = 3*8+0 is the
     * varint uint32_all_num at field 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "head", "rpt_msg_contents", "uint32_all_num" }, new Object[] { null, null, Integer.valueOf(0) }, GetStudyPlanNumByConditionRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<ConditionMsg> rpt_msg_contents = PBField.initRepeatMessage(ConditionMsg.class);
    public final PBUInt32Field uint32_all_num = PBField.initUInt32(0);
    
    public static final class ConditionMsg
      extends MessageMicro<GetStudyPlanNumByConditionRsp.ConditionMsg>
    {
      public static final int STRING_CONDITION_FIELD_NUMBER = 1;
      public static final int UINT32_NUM_FIELD_NUMBER = 2;
      /**
       * Tag 10 is string_condition as field 1 length-delimited, and 16 = 2*8+0 is uint32_num as a
       * field 2 varint. Each entry pairs one condition string with one number.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "string_condition", "uint32_num" }, new Object[] { "", Integer.valueOf(0) }, GetStudyPlanNumByConditionRsp.ConditionMsg.class);
      public final PBStringField string_condition = PBField.initString("");
      public final PBUInt32Field uint32_num = PBField.initUInt32(0);
    }
  }
  
  public static final class GetStudyPlanNumByConditionReq
    extends MessageMicro<GetStudyPlanNumByConditionReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int STRING_SUBJECT_FIELD_NUMBER = 2;
    public static final int UINT32_COURSE_STATE_FIELD_NUMBER = 4;
    public static final int UINT32_TYPE_FIELD_NUMBER = 3;
    /**
     * This request shares filter names with GetStudyPlanByConditionReq but uses other field
     * numbers. Here uint32_course_state is field 4 (tag 32) instead of field 7 (tag 56), and there
     * is no page or count. Bytes encoded from one class therefore do not decode into the other.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32 }, new String[] { "head", "string_subject", "uint32_type", "uint32_course_state" }, new Object[] { null, "", Integer.valueOf(0), Integer.valueOf(0) }, GetStudyPlanNumByConditionReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_course_state = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_subject = PBField.initString("");
  }
  
  /**
   * A course record of fifteen scalar fields with no head. It serves as the element type of
   * rpt_mgs_tasks in GetStudyPlanByConditionRsp.
   */
  public static final class CourseMeta
    extends MessageMicro<CourseMeta>
  {
    public static final int CURRENT_TERM_LESSON_FIELD_NUMBER = 9;
    public static final int STRING_COURSE_NAME_FIELD_NUMBER = 3;
    public static final int STRING_COURSE_PLAN_FIELD_NUMBER = 8;
    public static final int STRING_GRADE_FIELD_NUMBER = 12;
    public static final int STRING_SUBJECT_ID_FIELD_NUMBER = 11;
    public static final int STRING_SUBJECT_SHORT_FIELD_NUMBER = 15;
    public static final int STRING_TEACHER_NAME_FIELD_NUMBER = 14;
    public static final int UINT32_COURSE_ID_FIELD_NUMBER = 1;
    public static final int UINT32_END_TIME_FIELD_NUMBER = 5;
    public static final int UINT32_NEXT_LESSON_FIELD_NUMBER = 6;
    public static final int UINT32_START_TIME_FIELD_NUMBER = 4;
    public static final int UINT32_STUDY_TERM_FIELD_NUMBER = 13;
    public static final int UINT32_TERM_ID_FIELD_NUMBER = 2;
    public static final int UINT32_TOTAL_LESSON_FIELD_NUMBER = 7;
    public static final int UINT32_TYPE_FIELD_NUMBER = 10;
    /**
     * Tags rise with field numbers 1 to 15. Varint fields use n*8, for example current_term_lesson
     * at field 9 gives 72 and uint32_study_term at field 13 gives 104. String fields use n*8+2,
     * for example string_course_plan at field 8 gives 66 and string_subject_short at field 15
     * gives 122. Every tag here is below 128, so each fits in one varint byte.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 40, 48, 56, 66, 72, 80, 90, 98, 104, 114, 122 }, new String[] { "uint32_course_id", "uint32_term_id", "string_course_name", "uint32_start_time", "uint32_end_time", "uint32_next_lesson", "uint32_total_lesson", "string_course_plan", "current_term_lesson", "uint32_type", "string_subject_id", "string_grade", "uint32_study_term", "string_teacher_name", "string_subject_short" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), "", "" }, CourseMeta.class);
    /**
     * The fields are declared in a different order from the field map; the map, not this order,
     * gives each one its field number.
     */
    public final PBUInt32Field current_term_lesson = PBField.initUInt32(0);
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_next_lesson = PBField.initUInt32(0);
    public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_study_term = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_total_lesson = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_course_name = PBField.initString("");
    public final PBStringField string_course_plan = PBField.initString("");
    public final PBStringField string_grade = PBField.initString("");
    public final PBStringField string_subject_id = PBField.initString("");
    public final PBStringField string_subject_short = PBField.initString("");
    public final PBStringField string_teacher_name = PBField.initString("");
  }
}
