package com.tencent.pbloginreport;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbmsghead.pbmsghead;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbLoginReport {

  private PbLoginReport() {}

  public static final class LoginReportReq extends MessageMicro<LoginReportReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, LoginReportReq.class);
  }

  public static final class LoginReportRsp extends MessageMicro<LoginReportRsp> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "head" }, new Object[] { null }, LoginReportRsp.class);
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
  }
}
