/*
 * Defines the request and response messages for an app-update check on the MessageMicro protobuf
 * runtime. Each message pairs public PB field objects with a static __fieldMap__. Its tag, name
 * and default arrays run in the same order as those fields, which lets the runtime encode and
 * decode them by tag. Both messages put a pbmsghead message head at field 1 and plain scalar
 * fields after it.
 */
package com.tencent.pbcheckappupdate;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PBCheckAppUpdate {

  private PBCheckAppUpdate() {}

  public static final class CheckAppUpdateReq extends MessageMicro<CheckAppUpdateReq> {

    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int UINT32_LATITUDE_FIELD_NUMBER = 2;
    public static final int UINT32_LONGITUDE_FIELD_NUMBER = 3;
    public static final int UINT32_COORDINATE_FIELD_NUMBER = 4;
    public static final int UINT32_IS_BREAK_PRISON_FIELD_NUMBER = 5;
    public static final int STRING_SYSTEM_VERSION_FIELD_NUMBER = 6;
    public static final int STRING_SYSTEM_MODEL_FIELD_NUMBER = 7;
    /**
     * Each tag is the field number shifted left three bits, plus the wire type. For example, 10 is
     * field 1 as length-delimited (the nested head), 16 is field 2 as varint, and 50 is (6 << 3) |
     * 2 for a string. The head's default is null because a nested message has no scalar default.
     * The three arrays must stay index-aligned with each other and with the declared fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 50, 58 }, new String[] { "head", "uint32_latitude", "uint32_longitude", "uint32_coordinate", "uint32_is_break_prison", "string_system_version", "string_system_model" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "" }, CheckAppUpdateReq.class);
    /**
     * Unlike the scalar fields this one is not final, so the whole PbReqMsgHead instance can be
     * replaced, not just filled in.
     */
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_latitude = PBField.initUInt32(0);
    public final PBUInt32Field uint32_longitude = PBField.initUInt32(0);
    public final PBUInt32Field uint32_coordinate = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_break_prison = PBField.initUInt32(0);
    public final PBStringField string_system_version = PBField.initString("");
    public final PBStringField string_system_model = PBField.initString("");
  }

  public static final class CheckAppUpdateRsp extends MessageMicro<CheckAppUpdateRsp> {

    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int UINT32_TYPE_FIELD_NUMBER = 2;
    public static final int STRING_ANDROID_URL_FIELD_NUMBER = 3;
    public static final int STRING_IOS_URL_FIELD_NUMBER = 4;
    public static final int STRING_WHAT_IS_NEW_FIELD_NUMBER = 5;
    public static final int STRING_MD5_FIELD_NUMBER = 6;
    /**
     * Tags 26 and 34 are fields 3 and 4 with wire type 2, since (3 << 3) | 2 = 26. All four
     * strings are length-delimited and default to the empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 34, 42, 50 }, new String[] { "head", "uint32_type", "string_android_url", "string_ios_url", "string_what_is_new", "string_md5" }, new Object[] { null, Integer.valueOf(0), "", "", "", "" }, CheckAppUpdateRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    public final PBStringField string_android_url = PBField.initString("");
    public final PBStringField string_ios_url = PBField.initString("");
    public final PBStringField string_what_is_new = PBField.initString("");
    public final PBStringField string_md5 = PBField.initString("");
  }
}
