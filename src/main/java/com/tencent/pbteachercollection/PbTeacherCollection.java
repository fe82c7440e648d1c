/*
 * Defines a request with no fields and a response that returns a header plus a repeated list of
 * TeacherInfo records, with the record type nested inside the response. Both messages register
 * their layout through MessageMicro.initFieldMap using parallel tag, name and default arrays,
 * where a tag is the field number times 8 plus the wire type.
 */
package com.tencent.pbteachercollection;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbTeacherCollection {

  private PbTeacherCollection() {}

  public static final class UserCollectionTeachersReq extends MessageMicro<UserCollectionTeachersReq> {
    /**
     * The arrays are empty, so the request serializes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, UserCollectionTeachersReq.class);
  }

  public static final class UserCollectionTeachersRsp extends MessageMicro<UserCollectionTeachersRsp> {
    /**
     * head is field 1 and teachers is field 2; both are length-delimited with null default slots.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "teachers" }, new Object[] { null, null }, UserCollectionTeachersRsp.class);
    /**
     * Built eagerly and not final, so it can be read without a null check.
     */
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<TeacherInfo> teachers = PBField.initRepeatMessage(TeacherInfo.class);

    public static final class TeacherInfo extends MessageMicro<TeacherInfo> {
      /**
       * Seven fields: the varints uid (field 1), cnum (field 4) and latest course time (field 7),
       * and four strings at tags 18, 26, 42 and 50 for name, face, grade and subject.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 42, 50, 56 }, new String[] { "uint64_uid", "string_name", "string_face", "uint32_cnum", "string_grade", "string_subject", "uint64_latest_course_time" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), "", "", Long.valueOf(0L) }, TeacherInfo.class);
      public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);
      public final PBStringField string_name = PBField.initString("");
      public final PBStringField string_face = PBField.initString("");
      public final PBUInt32Field uint32_cnum = PBField.initUInt32(0);
      public final PBStringField string_grade = PBField.initString("");
      public final PBStringField string_subject = PBField.initString("");
      public final PBUInt64Field uint64_latest_course_time = PBField.initUInt64(0L);
    }
  }
}
