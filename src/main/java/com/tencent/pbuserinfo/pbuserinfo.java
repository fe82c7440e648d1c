/*
 * Declares three protobuf-micro message types for a user-info exchange: a token request keyed by a
 * numeric business id and several string credentials, and a request/response pair whose heads come
 * from pbloginhead. Each message pairs a static field map with public field objects that hold the
 * live values, and the MessageMicro base reads that map. The response nests a login response head
 * and adds string profile values, a 64-bit id and several 32-bit codes, while the request carries
 * only its login head.
 */
package com.tencent.pbuserinfo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbloginhead.pbloginhead;

public final class pbuserinfo
{
  /**
   * The private constructor keeps the outer class a namespace for its nested messages.
   */
  private pbuserinfo() {}
  
  public static final class REQTinyIdByWxToken
    extends MessageMicro<REQTinyIdByWxToken>
  {
    public static final int APPID_FIELD_NUMBER = 7;
    public static final int BUZ_ID_FIELD_NUMBER = 1;
    public static final int OPENID_FIELD_NUMBER = 3;
    public static final int SCOPE_FIELD_NUMBER = 4;
    public static final int TOKEN_FIELD_NUMBER = 2;
    public static final int TTYPE_FIELD_NUMBER = 5;
    public static final int TVERSION_FIELD_NUMBER = 6;
    /**
     * These are parallel arrays: slot i gives the wire tag, the field name and its default. Each
     * tag is the field number shifted left by three plus the wire type, so buz_id is 1<<3|0 = 8
     * (varint) and appid is 7<<3|2 = 58 (length-delimited). A changed *_FIELD_NUMBER constant must
     * be matched here.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40, 50, 58 }, new String[] { "buz_id", "token", "openid", "scope", "ttype", "tversion", "appid" }, new Object[] { Integer.valueOf(0), "", "", "", Integer.valueOf(0), "", "" }, REQTinyIdByWxToken.class);
    public final PBStringField appid = PBField.initString("");
    public final PBUInt32Field buz_id = PBField.initUInt32(0);
    public final PBStringField openid = PBField.initString("");
    public final PBStringField scope = PBField.initString("");
    public final PBUInt32Field ttype = PBField.initUInt32(0);
    public final PBStringField token = PBField.initString("");
    public final PBStringField tversion = PBField.initString("");
  }
  
  public static final class UidInfoRsp
    extends MessageMicro<UidInfoRsp>
  {
    public static final int A2_APPID_FIELD_NUMBER = 13;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int STRING_AVATAR_URL_FIELD_NUMBER = 4;
    public static final int STRING_CITY_FIELD_NUMBER = 6;
    public static final int STRING_COUNTRY_FIELD_NUMBER = 7;
    public static final int STRING_NICKNAME_FIELD_NUMBER = 8;
    public static final int STRING_PROVINCE_FIELD_NUMBER = 5;
    public static final int STRING_SDK_UID_FIELD_NUMBER = 10;
    public static final int STRING_SDK_UID_KEY_FIELD_NUMBER = 11;
    public static final int STRING_TINY_A2_KEY_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 12;
    public static final int UINT32_SEX_FIELD_NUMBER = 9;
    public static final int UINT64_TINY_ID_FIELD_NUMBER = 3;
    /**
     * The tags follow the same rule. The nested head takes 10 (field 1, length-delimited) with a
     * null default, while uint32_sex at 72 and a2_appid at 104 are varints for fields 9 and 13.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34, 42, 50, 58, 66, 72, 82, 90, 96, 104 }, new String[] { "head", "string_tiny_a2_key", "uint64_tiny_id", "string_avatar_url", "string_province", "string_city", "string_country", "string_nickname", "uint32_sex", "string_sdk_uid", "string_sdk_uid_key", "type", "a2_appid" }, new Object[] { null, "", Long.valueOf(0L), "", "", "", "", "", Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0) }, UidInfoRsp.class);
    public final PBUInt32Field a2_appid = PBField.initUInt32(0);
    /**
     * Unlike the scalar fields, this one is not final, and it starts as an empty head object
     * rather than null, so its subfields can be set directly.
     */
    public pbloginhead.PbRspLoginHead head = new pbloginhead.PbRspLoginHead();
    public final PBStringField string_avatar_url = PBField.initString("");
    public final PBStringField string_city = PBField.initString("");
    public final PBStringField string_country = PBField.initString("");
    public final PBStringField string_nickname = PBField.initString("");
    public final PBStringField string_province = PBField.initString("");
    public final PBStringField string_sdk_uid = PBField.initString("");
    public final PBStringField string_sdk_uid_key = PBField.initString("");
    public final PBStringField string_tiny_a2_key = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
    public final PBUInt64Field uint64_tiny_id = PBField.initUInt64(0L);
  }
  
  public static final class UidInfoReq
    extends MessageMicro<UidInfoReq>
  {
    public static final int HEAD_FIELD_NUMBER = 1;
    /**
     * This holds a single length-delimited entry (tag 10 = field 1) for the login request head.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "head" }, new Object[] { null }, UidInfoReq.class);
    public pbloginhead.PbReqLoginHead head = new pbloginhead.PbReqLoginHead();
  }
}
