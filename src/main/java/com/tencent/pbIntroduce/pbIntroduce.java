/*
 * Holds request and response messages for a lesson report, an in-class share, a share-info lookup
 * and a CRM push, each a MessageMicro subclass with a static FieldMap. Requests carry ids such as
 * cid, lesson_id or term_id. Responses return counts or teacher and student details, and
 * CrmIntroPushRsp returns nothing. The order of names in each FieldMap, not the Java declaration
 * order, pairs each member with its tag.
 */
package com.tencent.pbIntroduce;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbIntroduce {
  private pbIntroduce() {
  }

  /**
   * 获取某节课的 互动学习时长，上课时长，信用币
   */
  public static final class GetStuLessonReportRsp extends MessageMicro<GetStuLessonReportRsp> {
    /**
     * 课上互动
     */
    public final PBUInt32Field interaction = PBField.initUInt32(0);

    /**
     * 信用币
     */
    public final PBUInt32Field credit = PBField.initUInt32(0);

    /**
     * Tags are paired with names here, so live_study_duration, declared last, is field 1 (tag 8),
     * interaction is field 2 (16) and credit is field 3 (24).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16, 24 },
            new java.lang.String[] { "live_study_duration", "interaction", "credit" },
            new java.lang.Object[] { 0, 0, 0 },
            GetStuLessonReportRsp.class);

    /**
     * 上课时长
     */
    public final PBUInt32Field live_study_duration = PBField.initUInt32(0);
  }

  public static final class GetStuLessonReportReq extends MessageMicro<GetStuLessonReportReq> {
    /**
     * 课程cid
     */
    public final PBUInt32Field cid = PBField.initUInt32(0);

    /**
     * cid is field 1 (tag 8) and lesson_id is field 2 (tag 16), both unsigned varints whose
     * default is 0, so an unset lesson_id reads back as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16 },
            new java.lang.String[] { "cid", "lesson_id" },
            new java.lang.Object[] { 0, 0 },
            GetStuLessonReportReq.class);

    /**
     * 第几节课
     */
    public final PBUInt32Field lesson_id = PBField.initUInt32(0);
  }

  /**
   * 获取课上分享接口
   */
  public static final class ShareConsultInClassRsp extends MessageMicro<ShareConsultInClassRsp> {
    /**
     * 分享成功得到的信用币数
     */
    public final PBUInt32Field credit = PBField.initUInt32(0);

    /**
     * The single credit count is field 1 with varint tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8 },
            new java.lang.String[] { "credit" },
            new java.lang.Object[] { 0 },
            ShareConsultInClassRsp.class);
  }

  public static final class ShareConsultInClassReq extends MessageMicro<ShareConsultInClassReq> {
    /**
     * 课程cid
     */
    public final PBUInt32Field cid = PBField.initUInt32(0);

    /**
     * The course cid is the only field, field 1 with varint tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8 },
            new java.lang.String[] { "cid" },
            new java.lang.Object[] { 0 },
            ShareConsultInClassReq.class);
  }

  /**
   * 用lesson_id获取分享信息
   */
  public static final class GetShareInfoRsp extends MessageMicro<GetShareInfoRsp> {
    /**
     * 老师id
     */
    public final PBUInt64Field tutor_id = PBField.initUInt64(0);

    /**
     * 老师 teacher_id
     */
    public final PBUInt64Field teacher_id = PBField.initUInt64(0);

    /**
     * 老师标签
     */
    public final PBRepeatField<String> teacher_labels = PBField.initRepeat(PBStringField.__repeatHelper__);

    /**
     * 老师信息url
     */
    public final PBStringField consult_url = PBField.initString("");

    /**
     * 学生open id
     */
    public final PBStringField stu_open_id = PBField.initString("");

    /**
     * 学生昵称
     */
    public final PBStringField stu_nickname = PBField.initString("");

    /**
     * 分享海报url
     */
    public final PBStringField poster_url = PBField.initString("");

    /**
     * teacher_labels is field 3 with tag 26 (3<<3|2), a length-delimited string written once per
     * label. The two ids take 0L defaults because they are unsigned 64-bit fields. The remaining
     * strings run from consult_url at 34 to poster_url at 58.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16, 26, 34, 42, 50, 58 },
            new java.lang.String[] { "tutor_id", "teacher_id", "teacher_labels", "consult_url", "stu_open_id", "stu_nickname", "poster_url" },
            new java.lang.Object[] { 0L, 0L, "", "", "", "", "" },
            GetShareInfoRsp.class);
  }

  public static final class GetShareInfoReq extends MessageMicro<GetShareInfoReq> {
    /**
     * 学期id
     */
    public final PBUInt32Field term_id = PBField.initUInt32(0);

    /**
     * 第几节课
     */
    public final PBUInt32Field lesson_id = PBField.initUInt32(0);

    /**
     * term_id is field 1 (tag 8) and lesson_id is field 2 (tag 16), both unsigned 32-bit varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 8, 16 },
            new java.lang.String[] { "term_id", "lesson_id" },
            new java.lang.Object[] { 0, 0 },
            GetShareInfoReq.class);
  }

  public static final class CrmIntroPushRsp extends MessageMicro<CrmIntroPushRsp> {
    /**
     * The empty arrays give a message with no fields, so it serializes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{},
            new java.lang.String[] {},
            new java.lang.Object[] {},
            CrmIntroPushRsp.class);
  }

  public static final class CrmIntroPushReq extends MessageMicro<CrmIntroPushReq> {
    /**
     * 老师uin
     */
    public final PBStringField teacher_uin = PBField.initString("");

    /**
     * 课程cid
     */
    public final PBUInt32Field cid = PBField.initUInt32(0);

    /**
     * 推送类型
     */
    public final PBInt32Field push_type = PBField.initInt32(0);

    /**
     * 推送的班级id列表
     */
    public final PBRepeatField<Integer> classid_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);

    /**
     * teacher_uin is a string, so its tag is 1<<3|2 = 10. classid_list uses 4<<3|0 = 32, a varint
     * tag that marks unpacked values, one entry per class id. Its uint32 values are held in Java
     * Integers, so ids above 2147483647 read back as negative. push_type is a signed int32 at tag
     * 24.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{ 10, 16, 24, 32 },
            new java.lang.String[] { "teacher_uin", "cid", "push_type", "classid_list" },
            new java.lang.Object[] { "", 0, 0, 0 },
            CrmIntroPushReq.class);
  }
}
