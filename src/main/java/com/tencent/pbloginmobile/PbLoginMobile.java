/*
 * Defines paired request and response protobuf messages as nested MessageMicro subclasses. Each
 * class has a static field map built from three parallel arrays (wire tags, field names and
 * default values) and one public PBField per mapped name, holding that field's value. The only
 * shared state is each class's own static map. No class has methods of its own; encoding, decoding
 * and field access come from the MessageMicro and PBField base types. Several responses reuse the
 * same leading layout: an unsigned 32-bit code at tag 8, followed by a string at tag 18.
 */
package com.tencent.pbloginmobile;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Serves only as a holder for the nested message types. Each nested type is static, so it can be
 * created without an instance of this class.
 */
public final class PbLoginMobile
{
  /**
   * The constructor is private, so the holder itself can never be instantiated; only its nested
   * types are used.
   */
  private PbLoginMobile() {}
  
  /**
   * Holds seven scalar fields: four unsigned 32-bit integers carried as varints and three strings.
   */
  public static final class BindPhoneReq extends MessageMicro<BindPhoneReq>
  {
    /**
     * Each tag is a protobuf wire key: the field number shifted left three bits, ORed with the
     * wire type. For example, 8 = 1<<3|0 makes uid_type field 1 as a varint, 18 = 2<<3|2 makes
     * phone field 2 as length-delimited, and 56 = 7<<3|0 makes send_type field 7. Index i in the
     * tag, name and default arrays must all describe the same field. Inserting into one array
     * without the others would misalign every later entry.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40, 48, 56 }, new String[] { "uid_type", "phone", "sms_code", "pwd", "flag", "not_force_bind", "send_type" }, new Object[] { Integer.valueOf(0), "", "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, BindPhoneReq.class);
    /**
     * The public fields are declared in a different order from the map. Each name string in the
     * map equals one of these field names, and the map alone pairs that name with its tag.
     */
    public final PBUInt32Field flag = PBField.initUInt32(0);
    public final PBUInt32Field not_force_bind = PBField.initUInt32(0);
    public final PBStringField phone = PBField.initString("");
    public final PBStringField pwd = PBField.initString("");
    public final PBUInt32Field send_type = PBField.initUInt32(0);
    public final PBStringField sms_code = PBField.initString("");
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
  }
  
  public static final class BindPhoneRsp extends MessageMicro<BindPhoneRsp>
  {
    /**
     * code and err_msg are fields 1 and 2 (tags 8 and 18). bind_judge is field 6, since 48 =
     * 6<<3|0. Its default, Integer 0, matches its initUInt32(0) below.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40, 48 }, new String[] { "code", "err_msg", "binded_account_name", "binded_account_head_url", "binded_uid_type", "bind_judge" }, new Object[] { Integer.valueOf(0), "", "", "", Integer.valueOf(0), Integer.valueOf(0) }, BindPhoneRsp.class);
    public final PBUInt32Field binded_uid_type = PBField.initUInt32(0);
    public final PBStringField binded_account_name = PBField.initString("");
    public final PBStringField binded_account_head_url = PBField.initString("");
    public final PBUInt32Field bind_judge = PBField.initUInt32(0);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
  
  public static final class BindSocialAccountReq extends MessageMicro<BindSocialAccountReq>
  {
    /**
     * token is field 2 as a string (18 = 2<<3|2). bind_social_type is field 3 as a varint (24 =
     * 3<<3|0).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "wt_app_id", "token", "bind_social_type" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0) }, BindSocialAccountReq.class);
    public final PBUInt32Field bind_social_type = PBField.initUInt32(0);
    public final PBStringField token = PBField.initString("");
    public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
  }
  
  public static final class BindSocialAccountRsp extends MessageMicro<BindSocialAccountRsp>
  {
    /**
     * Fields 1 to 4 use the same tags, names and kinds as BindPhoneRsp. Field 5 (tag 40) is named
     * can_rebind here instead of binded_uid_type, so the two layouts match on the wire only
     * through field 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40 }, new String[] { "code", "err_msg", "binded_account_name", "binded_account_head_url", "can_rebind" }, new Object[] { Integer.valueOf(0), "", "", "", Integer.valueOf(0) }, BindSocialAccountRsp.class);
    public final PBUInt32Field can_rebind = PBField.initUInt32(0);
    public final PBStringField binded_account_name = PBField.initString("");
    public final PBStringField binded_account_head_url = PBField.initString("");
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
  
  public static final class CheckSmsCodeReq extends MessageMicro<CheckSmsCodeReq>
  {
    /**
     * Starts at tag 10 rather than 8 because field 1 is the string phone: 10 = 1<<3|2.
     * HasBindUidReq builds an identical map.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "phone", "sms_code", "send_type" }, new Object[] { "", "", Integer.valueOf(0) }, CheckSmsCodeReq.class);
    public final PBStringField phone = PBField.initString("");
    public final PBUInt32Field send_type = PBField.initUInt32(0);
    public final PBStringField sms_code = PBField.initString("");
  }
  
  public static final class CheckSmsCodeRsp extends MessageMicro<CheckSmsCodeRsp>
  {
    /**
     * Carries the code-at-8, err_msg-at-18 layout, which SendSmsCodeRsp, PhoneUserUpdatePwdRsp and
     * unbindSocialAccountRsp also use.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "code", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, CheckSmsCodeRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
  
  public static final class GetUserInfoReq extends MessageMicro<GetUserInfoReq>
  {
    /**
     * Three empty arrays define a message with no fields. Under the protobuf wire format, an
     * instance therefore encodes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetUserInfoReq.class);
  }
  
  public static final class GetUserInfoRsp extends MessageMicro<GetUserInfoRsp>
  {
    /**
     * tiny_id at tag 16 (2<<3|0) is an unsigned 64-bit field, so its default is boxed as
     * Long.valueOf(0L) rather than Integer. In every map, the boxed default type follows the field
     * kind: Integer for 32-bit, Long for 64-bit and String for text.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26 }, new String[] { "nickname", "tiny_id", "headimgurl" }, new Object[] { "", Long.valueOf(0L), "" }, GetUserInfoRsp.class);
    public final PBStringField headimgurl = PBField.initString("");
    public final PBStringField nickname = PBField.initString("");
    public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
  }
  
  public static final class HasBindPhoneReq extends MessageMicro<HasBindPhoneReq>
  {
    /**
     * Holds a single varint field, uid_type, at field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid_type" }, new Object[] { Integer.valueOf(0) }, HasBindPhoneReq.class);
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
  }
  
  public static final class HasBindPhoneRsp extends MessageMicro<HasBindPhoneRsp>
  {
    /**
     * Field 2 keeps tag 18 but is named phone here, not err_msg as in the other code-first
     * responses.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "code", "phone" }, new Object[] { Integer.valueOf(0), "" }, HasBindPhoneRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField phone = PBField.initString("");
  }
  
  public static final class HasBindUidReq extends MessageMicro<HasBindUidReq>
  {
    /**
     * Same tags, names and defaults as CheckSmsCodeReq: phone at 10, sms_code at 18, send_type at
     * 24.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "phone", "sms_code", "send_type" }, new Object[] { "", "", Integer.valueOf(0) }, HasBindUidReq.class);
    public final PBStringField phone = PBField.initString("");
    public final PBUInt32Field send_type = PBField.initUInt32(0);
    public final PBStringField sms_code = PBField.initString("");
  }
  
  public static final class HasBindUidRsp extends MessageMicro<HasBindUidRsp>
  {
    /**
     * Two varints: verify_result as field 1 (tag 8) and bind_result as field 2 (tag 16 = 2<<3|0).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "verify_result", "bind_result" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, HasBindUidRsp.class);
    public final PBUInt32Field bind_result = PBField.initUInt32(0);
    public final PBUInt32Field verify_result = PBField.initUInt32(0);
  }
  
  public static final class HasSetPwdReq extends MessageMicro<HasSetPwdReq>
  {
    /**
     * Uses the same single-field map shape as HasBindPhoneReq and UserForceBindPhoneReq.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid_type" }, new Object[] { Integer.valueOf(0) }, HasSetPwdReq.class);
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
  }
  
  public static final class HasSetPwdRsp extends MessageMicro<HasSetPwdRsp>
  {
    /**
     * The only field is code, a varint at field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "code" }, new Object[] { Integer.valueOf(0) }, HasSetPwdRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
  }
  
  public static final class MutualKickPollingReq extends MessageMicro<MutualKickPollingReq>
  {
    /**
     * Tags alternate kinds: sig 10 (1<<3|2), type 16 (2<<3|0), platform 24 (3<<3|0), extra 34
     * (4<<3|2). The low three bits of each tag must agree with the PBField kind declared below.
     * Wire type 2 goes with the string fields and 0 with the integer fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 34 }, new String[] { "sig", "type", "platform", "extra" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), "" }, MutualKickPollingReq.class);
    public final PBStringField extra = PBField.initString("");
    public final PBUInt32Field platform = PBField.initUInt32(0);
    public final PBStringField sig = PBField.initString("");
    public final PBUInt32Field type = PBField.initUInt32(0);
  }
  
  public static final class MutualKickPollingRsp extends MessageMicro<MutualKickPollingRsp>
  {
    /**
     * retcode is field 1 and interval is field 2, both varints. errmsg is field 3 as a string (26
     * = 3<<3|2). This message therefore does not share the code/err_msg layout, where the string
     * sits at field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "retcode", "interval", "errmsg" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "" }, MutualKickPollingRsp.class);
    public final PBStringField errmsg = PBField.initString("");
    public final PBUInt32Field interval = PBField.initUInt32(0);
    public final PBUInt32Field retcode = PBField.initUInt32(0);
  }
  
  public static final class Params extends MessageMicro<Params>
  {
    /**
     * Defines ten fields, numbered 1 to 10, in map order. Because every field number is 15 or
     * lower, every key stays below 128 and encodes as one varint byte. The largest, send_type, is
     * 80 = 10<<3|0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 58, 66, 72, 80 }, new String[] { "action", "password", "sms_code", "app_id", "uid_type", "platform", "uid", "phone", "ts", "send_type" }, new Object[] { Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Long.valueOf(0L), Integer.valueOf(0) }, Params.class);
    public final PBUInt32Field action = PBField.initUInt32(0);
    public final PBUInt32Field app_id = PBField.initUInt32(0);
    public final PBStringField password = PBField.initString("");
    public final PBStringField phone = PBField.initString("");
    public final PBUInt32Field platform = PBField.initUInt32(0);
    public final PBUInt32Field send_type = PBField.initUInt32(0);
    public final PBStringField sms_code = PBField.initString("");
    /**
     * uid is a string at field 7 (58 = 7<<3|2), unlike the uid_type integer at field 5.
     */
    public final PBStringField uid = PBField.initString("");
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
    /**
     * ts is the only 64-bit field here; it is field 9 (72 = 9<<3|0), with a Long default in the
     * map.
     */
    public final PBUInt64Field ts = PBField.initUInt64(0L);
  }
  
  public static final class PhoneUserLoginOrRegisterReq extends MessageMicro<PhoneUserLoginOrRegisterReq>
  {
    /**
     * Same two string fields and tags as PhoneUserLoginReq: phone as field 1 (10) and ext as field
     * 2 (18).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "phone", "ext" }, new Object[] { "", "" }, PhoneUserLoginOrRegisterReq.class);
    public final PBStringField ext = PBField.initString("");
    public final PBStringField phone = PBField.initString("");
  }
  
  public static final class PhoneUserLoginOrRegisterRsp extends MessageMicro<PhoneUserLoginOrRegisterRsp>
  {
    /**
     * Defines twelve fields. The last, need_set_password, is 96 = 12<<3|0. tiny_id,
     * mapping_tiny_id and interval are the 64-bit fields, so their defaults are Long values at
     * indexes 1, 4 and 10. The other Integer and String defaults follow their field kinds.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 48, 56, 64, 74, 82, 88, 96 }, new String[] { "a2", "tiny_id", "is_bind", "wt_app_id", "mapping_tiny_id", "origin_uid_type", "uid_type", "code", "sdk_uid", "sdk_uid_key", "interval", "need_set_password" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Long.valueOf(0L), Integer.valueOf(0) }, PhoneUserLoginOrRegisterRsp.class);
    public final PBStringField a2 = PBField.initString("");
    public final PBUInt32Field code = PBField.initUInt32(0);
    /**
     * interval is unsigned 64-bit here, whereas MutualKickPollingRsp declares its interval as
     * 32-bit.
     */
    public final PBUInt64Field interval = PBField.initUInt64(0L);
    public final PBUInt32Field is_bind = PBField.initUInt32(0);
    public final PBUInt64Field mapping_tiny_id = PBField.initUInt64(0L);
    public final PBUInt32Field need_set_password = PBField.initUInt32(0);
    public final PBUInt32Field origin_uid_type = PBField.initUInt32(0);
    /**
     * sdk_uid and sdk_uid_key are strings at fields 9 and 10 (74 = 9<<3|2, 82 = 10<<3|2).
     */
    public final PBStringField sdk_uid = PBField.initString("");
    public final PBStringField sdk_uid_key = PBField.initString("");
    public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
    public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
  }
  
  public static final class PhoneUserLoginReq extends MessageMicro<PhoneUserLoginReq>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "phone", "ext" }, new Object[] { "", "" }, PhoneUserLoginReq.class);
    public final PBStringField ext = PBField.initString("");
    public final PBStringField phone = PBField.initString("");
  }
  
  public static final class PhoneUserLoginRsp extends MessageMicro<PhoneUserLoginRsp>
  {
    /**
     * This map is identical to PhoneUserLoginOrRegisterRsp's, so bytes written by one type decode
     * field for field into the other. Changing one map without the other breaks that match.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 48, 56, 64, 74, 82, 88, 96 }, new String[] { "a2", "tiny_id", "is_bind", "wt_app_id", "mapping_tiny_id", "origin_uid_type", "uid_type", "code", "sdk_uid", "sdk_uid_key", "interval", "need_set_password" }, new Object[] { "", Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Long.valueOf(0L), Integer.valueOf(0) }, PhoneUserLoginRsp.class);
    public final PBStringField a2 = PBField.initString("");
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBUInt64Field interval = PBField.initUInt64(0L);
    public final PBUInt32Field is_bind = PBField.initUInt32(0);
    public final PBUInt64Field mapping_tiny_id = PBField.initUInt64(0L);
    public final PBUInt32Field need_set_password = PBField.initUInt32(0);
    public final PBUInt32Field origin_uid_type = PBField.initUInt32(0);
    public final PBStringField sdk_uid = PBField.initString("");
    public final PBStringField sdk_uid_key = PBField.initString("");
    public final PBUInt64Field tiny_id = PBField.initUInt64(0L);
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
    public final PBUInt32Field wt_app_id = PBField.initUInt32(0);
  }
  
  public static final class PhoneUserUpdatePwdReq extends MessageMicro<PhoneUserUpdatePwdReq>
  {
    /**
     * Repeats the phone/ext pair at tags 10 and 18 and adds uid_type as field 3 (24 = 3<<3|0).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "phone", "ext", "uid_type" }, new Object[] { "", "", Integer.valueOf(0) }, PhoneUserUpdatePwdReq.class);
    public final PBStringField ext = PBField.initString("");
    public final PBStringField phone = PBField.initString("");
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
  }
  
  public static final class PhoneUserUpdatePwdRsp extends MessageMicro<PhoneUserUpdatePwdRsp>
  {
    /**
     * Uses the code/err_msg layout, with code a varint at tag 8 and err_msg a string at tag 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "code", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, PhoneUserUpdatePwdRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
  
  public static final class SendSmsCodeReq extends MessageMicro<SendSmsCodeReq>
  {
    /**
     * appid is a varint at field 2 (16 = 2<<3|0), between the phone string at field 1 and
     * send_type at field 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24 }, new String[] { "phone", "appid", "send_type" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0) }, SendSmsCodeReq.class);
    public final PBUInt32Field appid = PBField.initUInt32(0);
    public final PBStringField phone = PBField.initString("");
    public final PBUInt32Field send_type = PBField.initUInt32(0);
  }
  
  public static final class SendSmsCodeRsp extends MessageMicro<SendSmsCodeRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "code", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, SendSmsCodeRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
  
  public static final class UserForceBindPhoneReq extends MessageMicro<UserForceBindPhoneReq>
  {
    /**
     * Holds only uid_type, a varint at field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid_type" }, new Object[] { Integer.valueOf(0) }, UserForceBindPhoneReq.class);
    public final PBUInt32Field uid_type = PBField.initUInt32(0);
  }
  
  public static final class UserForceBindPhoneRsp extends MessageMicro<UserForceBindPhoneRsp>
  {
    /**
     * The only field is result, a varint at tag 8. The field is named result rather than code.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { Integer.valueOf(0) }, UserForceBindPhoneRsp.class);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class unbindSocialAccountReq extends MessageMicro<unbindSocialAccountReq>
  {
    /**
     * The single tag, 24 = 3<<3|0, makes unbind_type field 3 as a varint. No field 1 or field 2
     * appears in this map.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 24 }, new String[] { "unbind_type" }, new Object[] { Integer.valueOf(0) }, unbindSocialAccountReq.class);
    public final PBUInt32Field unbind_type = PBField.initUInt32(0);
  }
  
  public static final class unbindSocialAccountRsp extends MessageMicro<unbindSocialAccountRsp>
  {
    /**
     * Uses the same code/err_msg layout at tags 8 and 18 as the other code-first responses.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "code", "err_msg" }, new Object[] { Integer.valueOf(0), "" }, unbindSocialAccountRsp.class);
    public final PBUInt32Field code = PBField.initUInt32(0);
    public final PBStringField err_msg = PBField.initString("");
  }
}
