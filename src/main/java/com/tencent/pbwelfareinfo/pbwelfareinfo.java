/*
 * Defines two request and response pairs: one returns lists of course and coupon entries, and the
 * other submits a phone number with a check value and returns a check result and a success flag.
 * WelfareCourseInfo describes each course entry, and WelfareCouponInfo registers no fields at all.
 * Each class gives MessageMicro.initFieldMap parallel arrays of tags, names and defaults, where a
 * tag is the field number times 8 plus the wire type.
 */
package com.tencent.pbwelfareinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbwelfareinfo {

  private pbwelfareinfo() {}

  public static final class GetWelfareInfoReq extends MessageMicro<GetWelfareInfoReq> {
    /**
     * An empty request: no fields are registered.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, GetWelfareInfoReq.class);
  }

  public static final class GetWelfareInfoRsp extends MessageMicro<GetWelfareInfoRsp> {
    /**
     * Two repeated lists, fields 1 and 2; either may be empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "course_info_list", "coupon_info_list" }, new Object[] { null, null }, GetWelfareInfoRsp.class);
    public final PBRepeatMessageField<WelfareCourseInfo> course_info_list = PBField.initRepeatMessage(WelfareCourseInfo.class);
    public final PBRepeatMessageField<WelfareCouponInfo> coupon_info_list = PBField.initRepeatMessage(WelfareCouponInfo.class);
  }

  public static final class ReceiveWelfareReq extends MessageMicro<ReceiveWelfareReq> {
    /**
     * phone_num and check_sum are strings (tags 10, 18); uid_type and bind are varints (24, 32),
     * and each reads as 0 when unset.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32 }, new String[] { "phone_num", "check_sum", "uid_type", "bind" }, new Object[] { "", "", Integer.valueOf(0), Integer.valueOf(0) }, ReceiveWelfareReq.class);
    public final PBStringField phone_num = PBField.initString("");
    public final PBStringField check_sum = PBField.initString("");
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
    public final PBUInt32Field bind = PBField.initUInt32(0);
  }

  public static final class ReceiveWelfareRsp extends MessageMicro<ReceiveWelfareRsp> {
    /**
     * Two varints; a reply that leaves either unset decodes it as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "check_result", "is_receive_success" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, ReceiveWelfareRsp.class);
    public final PBUInt32Field check_result = PBField.initUInt32(0);
    public final PBUInt32Field is_receive_success = PBField.initUInt32(0);
  }

  public static final class WelfareCouponInfo extends MessageMicro<WelfareCouponInfo> {
    /**
     * Registers no fields, so a coupon entry carries no readable data in this class and only the
     * number of entries in coupon_info_list can be seen.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, WelfareCouponInfo.class);
  }

  public static final class WelfareCourseInfo extends MessageMicro<WelfareCourseInfo> {
    /**
     * Seven fields: course_id and type are varints (8, 16), and the other five are strings at tags
     * 26 to 58 in steps of 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 50, 58 }, new String[] { "course_id", "type", "subject", "course_name", "course_plan", "teacher_name", "image_url" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", "", "", "", "" }, WelfareCourseInfo.class);
    public final PBUInt32Field course_id = PBField.initUInt32(0);
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBStringField subject = PBField.initString("");
    public final PBStringField course_name = PBField.initString("");
    public final PBStringField course_plan = PBField.initString("");
    public final PBStringField teacher_name = PBField.initString("");
    public final PBStringField image_url = PBField.initString("");
  }
}
