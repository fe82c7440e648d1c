/*
 * Messages for a phone-binding flow. A user-info check gets back three unsigned 32-bit flags, one
 * request sends a checksum to a phone number, and another verifies that phone with the checksum.
 * The check request has no fields, and neither does any response except CheckUserInfoRsp.
 */
package com.tencent.pbbindmobile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbBindMobile {

  private PbBindMobile() {}

  public static final class CheckUserInfoReq extends MessageMicro<CheckUserInfoReq> {
    /**
     * Empty field arrays: this request encodes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, CheckUserInfoReq.class);
  }

  public static final class CheckUserInfoRsp extends MessageMicro<CheckUserInfoRsp> {
    /**
     * Tags 8, 16 and 24 are fields 1 to 3, all varints (wire type 0); each flag reads as 0 when
     * the response omits it.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_has_binded_phone", "uint32_has_selected_grade", "is_new_user" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, CheckUserInfoRsp.class);
    public final PBUInt32Field uint32_has_binded_phone = PBField.initUInt32(0);
    public final PBUInt32Field uint32_has_selected_grade = PBField.initUInt32(0);
    public final PBUInt32Field is_new_user = PBField.initUInt32(0);
  }

  public static final class IdentifyChecksunReq extends MessageMicro<IdentifyChecksunReq> {
    /**
     * Tags 10 and 18 are fields 1 and 2, the phone and the checksum, both length-delimited strings
     * with empty defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "string_phone", "string_check_sum" }, new Object[] { "", "" }, IdentifyChecksunReq.class);
    public final PBStringField string_phone = PBField.initString("");
    public final PBStringField string_check_sum = PBField.initString("");
  }

  public static final class IdentifyChecksunRsp extends MessageMicro<IdentifyChecksunRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, IdentifyChecksunRsp.class);
  }

  public static final class SendChecksumReq extends MessageMicro<SendChecksumReq> {
    /**
     * The phone uses the same field number and tag (10) as string_phone in IdentifyChecksunReq, so
     * both requests encode it the same way.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "string_phone" }, new Object[] { "" }, SendChecksumReq.class);
    public final PBStringField string_phone = PBField.initString("");
  }

  public static final class SendChecksumRsp extends MessageMicro<SendChecksumRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, SendChecksumRsp.class);
  }
}
