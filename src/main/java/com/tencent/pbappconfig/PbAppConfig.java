/*
 * Declares an app-config exchange: a request body and a response body with no fields, plus
 * AppConfigReqRsp, which pairs a response head message with the server time as an unsigned 64-bit
 * value.
 */
package com.tencent.pbappconfig;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbAppConfig {

  private PbAppConfig() {}

  public static final class AppConfigReq extends MessageMicro<AppConfigReq> {
    /**
     * With empty field arrays, this message encodes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, AppConfigReq.class);
  }

  public static final class AppConfigRsp extends MessageMicro<AppConfigRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, AppConfigRsp.class);
  }

  public static final class AppConfigReqRsp extends MessageMicro<AppConfigReqRsp> {
    /**
     * Tag 10 is field 1, an embedded message; its null default goes with the head object being
     * created inline. Tag 16 is field 2, a varint (2 times 8 plus wire type 0).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "uint64_server_time" }, new Object[] { null, Long.valueOf(0L) }, AppConfigReqRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt64Field uint64_server_time = PBField.initUInt64(0L);
  }
}
