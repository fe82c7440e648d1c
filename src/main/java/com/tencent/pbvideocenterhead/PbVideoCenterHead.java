/*
 * Defines the common head messages for a video-center protocol. The request head carries auth,
 * tracing and room values and nests a ClientInfo; the response head holds a signed result code and
 * two error strings. Only field maps and field objects are declared here, and encoding comes from
 * MessageMicro.
 */
package com.tencent.pbvideocenterhead;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbVideoCenterHead
{
  private PbVideoCenterHead() {}
  
  public static final class ClientInfo
    extends MessageMicro<ClientInfo>
  {
    /**
     * Both entries are varints: field 1 is tag 8 and field 2 is tag 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_cli_platform", "uint32_cli_version" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, ClientInfo.class);
    public final PBUInt32Field uint32_cli_platform = PBField.initUInt32(0);
    public final PBUInt32Field uint32_cli_version = PBField.initUInt32(0);
  }
  
  public static final class PbReqMsgHead
    extends MessageMicro<PbReqMsgHead>
  {
    /**
     * The tags run in field-number order from 1 to 8. The varints at 8, 24 and 56 hold the numeric
     * ids, and cli_info at 66 is field 8, length-delimited, with a null default because it is a
     * nested message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42, 50, 56, 66 }, new String[] { "int32_srv_appid", "string_auth_token", "int64_room_id", "string_cli_appid", "string_trace_id", "string_nonce", "uint64_uin", "cli_info" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), "", "", "", Long.valueOf(0L), null }, PbReqMsgHead.class);
    public PbVideoCenterHead.ClientInfo cli_info = new PbVideoCenterHead.ClientInfo();
    public final PBStringField string_auth_token = PBField.initString("");
    public final PBStringField string_cli_appid = PBField.initString("");
    public final PBStringField string_nonce = PBField.initString("");
    public final PBStringField string_trace_id = PBField.initString("");
    /**
     * These are signed types, unlike the unsigned uin below; under the protobuf wire format a
     * negative int32 or int64 still takes ten varint bytes.
     */
    public final PBInt32Field int32_srv_appid = PBField.initInt32(0);
    public final PBInt64Field int64_room_id = PBField.initInt64(0L);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
  }
  
  public static final class PbRspMsgHead
    extends MessageMicro<PbRspMsgHead>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "int32_code", "string_err_msg", "string_err_ext_msg" }, new Object[] { Integer.valueOf(0), "", "" }, PbRspMsgHead.class);
    public final PBInt32Field int32_code = PBField.initInt32(0);
    public final PBStringField string_err_ext_msg = PBField.initString("");
    public final PBStringField string_err_msg = PBField.initString("");
  }
}
