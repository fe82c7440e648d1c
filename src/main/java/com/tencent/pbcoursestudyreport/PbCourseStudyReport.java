/*
 * Declares the protobuf messages for adding a study record and the reply to it. AddStudyRecordReq
 * carries twelve scalar fields: course, term, lesson and task ids, a video position, a duration, a
 * source, an exam id, two strings, an offline flag and a platform. AddStudyRecordRsp declares no
 * fields. Each nested class passes MessageMicro.initFieldMap three parallel arrays (wire tags,
 * field names, defaults), and the public PB field objects below are declared in that same order.
 */
package com.tencent.pbcoursestudyreport;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbCourseStudyReport {

  /**
   * Private, so the outer class is never instantiated and only groups the nested message types.
   */
  private PbCourseStudyReport() {}

  public static final class AddStudyRecordReq extends MessageMicro<AddStudyRecordReq> {
    /**
     * The arrays line up by index with each other and with the declarations below. Under
     * protobuf's tag = (field number << 3) | wire type rule, tag 8 is field 1 as a varint and tag
     * 74 is field 9 with wire type 2 (9 << 3 | 2), the length-delimited form used for
     * string_from_source. A new field needs one entry appended to each of the three arrays plus a
     * matching declaration.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64, 74, 82, 88, 96 }, new String[] { "uint64_course_id", "uint64_term_id", "uint64_lesson_id", "uint64_task_id", "uint32_video_position", "uint32_duration", "uint32_source", "uint32_exam_id", "string_from_source", "string_version", "uint32_offline", "uint32_platform" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0) }, AddStudyRecordReq.class);
    public final PBUInt64Field uint64_course_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_term_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_task_id = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_video_position = PBField.initUInt32(0);
    public final PBUInt32Field uint32_duration = PBField.initUInt32(0);
    public final PBUInt32Field uint32_source = PBField.initUInt32(0);
    public final PBUInt32Field uint32_exam_id = PBField.initUInt32(0);
    public final PBStringField string_from_source = PBField.initString("");
    public final PBStringField string_version = PBField.initString("");
    public final PBUInt32Field uint32_offline = PBField.initUInt32(0);
    public final PBUInt32Field uint32_platform = PBField.initUInt32(0);
  }

  public static final class AddStudyRecordRsp extends MessageMicro<AddStudyRecordRsp> {
    /**
     * All three arrays are empty, so the message has no fields and an encoded instance is zero
     * bytes long.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, AddStudyRecordRsp.class);
  }
}
