/*
 * Defines a request that carries a sub-command number plus a verify-report body, and a response
 * with a single result code. ReqBody embeds SubCmd0x1ReqMsgVerifyReport, which holds a platform
 * type, a version and a repeated list of MsgVerifyInfo records, so the data nests three levels
 * deep: ReqBody, then the report, then the info list. Each layout is registered through
 * MessageMicro.initFieldMap with parallel tag, name and default arrays.
 */
package com.tencent.pbpushreport;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbPushReport {

  private PbPushReport() {}

  public static final class MsgVerifyInfo extends MessageMicro<MsgVerifyInfo> {
    /**
     * str_pushseq is the only string (tag 10, field 1); fields 2 to 5 are varints, and the last
     * two are 64-bit with Long defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new String[] { "str_pushseq", "uint32_cmd", "uint32_termid", "uint64_uin", "uint64_timestamp" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, MsgVerifyInfo.class);
    public final PBStringField str_pushseq = PBField.initString("");
    public final PBUInt32Field uint32_cmd = PBField.initUInt32(0);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_timestamp = PBField.initUInt64(0L);
  }

  public static final class ReqBody extends MessageMicro<ReqBody> {
    /**
     * uint32_sub_cmd and the embedded report are separate fields; nothing in this class ties the
     * sub-command value to whether the report is filled in.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_msg_verify_report" }, new Object[] { Integer.valueOf(0), null }, ReqBody.class);
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    /**
     * Built eagerly and not final, with a null default slot in the map.
     */
    public SubCmd0x1ReqMsgVerifyReport msg_subcmd0x1_req_msg_verify_report = new SubCmd0x1ReqMsgVerifyReport();
  }

  public static final class RspBody extends MessageMicro<RspBody> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_result" }, new Object[] { Integer.valueOf(0) }, RspBody.class);
    /**
     * A single varint, field 1; an unset result reads as 0.
     */
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
  }

  public static final class SubCmd0x1ReqMsgVerifyReport extends MessageMicro<SubCmd0x1ReqMsgVerifyReport> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_platform_type", "uint32_version", "rpt_msg_msg_verify_info" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, SubCmd0x1ReqMsgVerifyReport.class);
    public final PBUInt32Field uint32_platform_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_version = PBField.initUInt32(0);
    /**
     * Tag 26 makes this field 3, length-delimited, with one entry for each MsgVerifyInfo.
     */
    public final PBRepeatMessageField<MsgVerifyInfo> rpt_msg_msg_verify_info = PBField.initRepeatMessage(MsgVerifyInfo.class);
  }
}
