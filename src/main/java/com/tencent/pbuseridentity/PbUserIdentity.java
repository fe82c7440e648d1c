/*
 * Defines an identity lookup: the request lists course ids as a repeated UInt32, and the response
 * gives a user_type, a general list of IdentityInfo key/value pairs and a per-course list of
 * CourseIdentityInfo. Each CourseIdentityInfo pairs one course id with its own IdentityInfo list,
 * so IdentityInfo appears at two levels of the response. Each layout is registered through
 * MessageMicro.initFieldMap.
 */
package com.tencent.pbuseridentity;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbUserIdentity {

  private PbUserIdentity() {}

  public static final class CourseIdentityInfo extends MessageMicro<CourseIdentityInfo> {
    /**
     * cid is a varint (field 1), and identity is a repeated message (field 2) with a null default
     * slot.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "cid", "identity" }, new Object[] { Integer.valueOf(0), null }, CourseIdentityInfo.class);
    public final PBUInt32Field cid = PBField.initUInt32(0);
    public final PBRepeatMessageField<IdentityInfo> identity = PBField.initRepeatMessage(IdentityInfo.class);
  }

  public static final class GetUserIdentityReq extends MessageMicro<GetUserIdentityReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "cids" }, new Object[] { null }, GetUserIdentityReq.class);
    /**
     * A repeated UInt32 under tag 8, whose wire type 0 means each course id is written with its
     * own tag.
     */
    public final PBRepeatField<Integer> cids = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
  }

  public static final class GetUserIdentityRsp extends MessageMicro<GetUserIdentityRsp> {
    /**
     * user_type is a varint; user_identity and course_identity are the repeated fields 2 and 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "user_type", "user_identity", "course_identity" }, new Object[] { Integer.valueOf(0), null, null }, GetUserIdentityRsp.class);
    public final PBUInt32Field user_type = PBField.initUInt32(0);
    public final PBRepeatMessageField<IdentityInfo> user_identity = PBField.initRepeatMessage(IdentityInfo.class);
    public final PBRepeatMessageField<CourseIdentityInfo> course_identity = PBField.initRepeatMessage(CourseIdentityInfo.class);
  }

  public static final class IdentityInfo extends MessageMicro<IdentityInfo> {
    /**
     * key is a string (field 1, tag 10), and value is a varint (field 2, tag 16) with an Integer
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "key", "value" }, new Object[] { "", Integer.valueOf(0) }, IdentityInfo.class);
    public final PBStringField key = PBField.initString("");
    public final PBUInt32Field value = PBField.initUInt32(0);
  }
}
