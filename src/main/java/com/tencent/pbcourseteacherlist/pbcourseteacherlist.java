/*
 * Message types for a course-teacher list query: the request carries no fields, and the response
 * nests repeated CourseInfo entries, each with its own repeated TeacherInfo list. Reading goes
 * from response.courses to each course's teachers.
 */
package com.tencent.pbcourseteacherlist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbcourseteacherlist {
  private pbcourseteacherlist() {}
  
  public static final class CourseInfo extends MessageMicro<CourseInfo> {
    /**
     * Tags 8, 24 and 32 are varint fields 1, 3 and 4, and 18 and 42 are length-delimited fields 2
     * and 5. The repeated teachers slot takes null as its default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 42 }, new String[] { "course_id", "course_name", "bgtime", "endtime", "teachers" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), Long.valueOf(0L), null }, CourseInfo.class);
    
    public final PBInt32Field course_id = PBField.initInt32(0);
    
    public final PBStringField course_name = PBField.initString("");
    
    public final PBUInt64Field bgtime = PBField.initUInt64(0L);
    
    public final PBUInt64Field endtime = PBField.initUInt64(0L);
    
    public final PBRepeatMessageField<pbcourseteacherlist.TeacherInfo> teachers = PBField.initRepeatMessage(pbcourseteacherlist.TeacherInfo.class);
  }
  
  public static final class GetFlowCourseTeacherListReq extends MessageMicro<GetFlowCourseTeacherListReq> {
    /**
     * With empty tag, name and default arrays, the request has no fields and encodes to an empty
     * byte string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetFlowCourseTeacherListReq.class);
  }
  
  public static final class GetFlowCourseTeacherListResp extends MessageMicro<GetFlowCourseTeacherListResp> {
    /**
     * Tag 10 is length-delimited field 1, and each course is written as a separate field-1 entry.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "courses" }, new Object[] { null }, GetFlowCourseTeacherListResp.class);
    
    public final PBRepeatMessageField<pbcourseteacherlist.CourseInfo> courses = PBField.initRepeatMessage(pbcourseteacherlist.CourseInfo.class);
  }
  
  public static final class TeacherInfo extends MessageMicro<TeacherInfo> {
    /**
     * Tags 10, 18 and 26 are string fields 1–3, and 32 is varint field 4. The three arrays stay
     * aligned by index, so reordering one needs the same change in the other two.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 32 }, new String[] { "uid", "name", "avatar", "relation" }, new Object[] { "", "", "", Integer.valueOf(0) }, TeacherInfo.class);
    
    public final PBStringField uid = PBField.initString("");
    
    public final PBStringField name = PBField.initString("");
    
    public final PBStringField avatar = PBField.initString("");
    
    public final PBInt32Field relation = PBField.initInt32(0);
  }
}
