/*
 * Protocol buffer request and response header messages on the MessageMicro runtime. The request
 * header carries unsigned integers plus a nested IapUser message that holds a uint64 and a
 * session-key string. The response header carries a uint32 result, an error string and two more
 * unsigned fields. Each __fieldMap__ lists tags, names and defaults in wire order, which differs
 * here from the order in which the field-number constants are declared.
 */
package com.tencent.edu.proto.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbMsgHead {
  private PbMsgHead() {}
  
  public static final class PbReqMsgHead
    extends MessageMicro<PbReqMsgHead>
  {
    /**
     * The constants are sorted by name, not by number; in numeric order, field numbers 1 to 6
     * match the tags 8, 16, 24, 32, 42 and 48 in the field map.
     */
    public static final int MSG_IAP_USER_FIELD_NUMBER = 5;
    public static final int UINT32_EXT_MASK_FIELD_NUMBER = 4;
    public static final int UINT32_LOGIN_TYPE_FIELD_NUMBER = 6;
    public static final int UINT32_PLATFORM_TYPE_FIELD_NUMBER = 1;
    public static final int UINT32_VERSION_FIELD_NUMBER = 2;
    public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 3;
    /**
     * Tag 42 is field 5 with wire type 2, the length-delimited encoding of the embedded IapUser
     * message, whose default in the array is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 48 }, new String[] { "uint32_platform_type", "uint32_version", "uint64_lastmodified", "uint32_ext_mask", "msg_iap_user", "uint32_login_type" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0) }, PbReqMsgHead.class);
    public final PBUInt32Field uint32_platform_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_version = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);
    /**
     * Unlike its sibling fields this one is not final and starts as a fresh IapUser instance, so
     * callers can fill it in place or replace it.
     */
    public PbMsgHead.PbReqMsgHead.IapUser msg_iap_user = new PbMsgHead.PbReqMsgHead.IapUser();
    public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
    
    public static final class IapUser
      extends MessageMicro<IapUser>
    {
      public static final int STRING_SESSION_KEY_FIELD_NUMBER = 2;
      public static final int UINT64_USER_ID_FIELD_NUMBER = 1;
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_user_id", "string_session_key" }, new Object[] { Long.valueOf(0L), "" }, IapUser.class);
      public final PBUInt64Field uint64_user_id = PBField.initUInt64(0L);
      public final PBStringField string_session_key = PBField.initString("");
    }
  }
  
  public static final class PbRspMsgHead
    extends MessageMicro<PbRspMsgHead>
  {
    public static final int STRING_ERR_MSG_FIELD_NUMBER = 2;
    public static final int UINT32_MASAGE_FIELD_NUMBER = 4;
    public static final int UINT32_RESULT_FIELD_NUMBER = 1;
    public static final int UINT64_LASTMODIFIED_FIELD_NUMBER = 3;
    /**
     * Tag 18 marks the field 2 string as length-delimited, and the other three fields use varint
     * tags.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "uint32_result", "string_err_msg", "uint64_lastmodified", "uint32_masage" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), Integer.valueOf(0) }, PbRspMsgHead.class);
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    public final PBStringField string_err_msg = PBField.initString("");
    public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_masage = PBField.initUInt32(0);
  }
}
