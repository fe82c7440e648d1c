/*
 * Defines one report request that batches three repeated lists (monitor ids, JMReport records and
 * CommReport strings) and an empty response. The two record types are nested inside ReportReq, and
 * each class registers its layout with MessageMicro.initFieldMap.
 */
package com.tencent.pbrealtimereport;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbRealTimeReport {

  private PbRealTimeReport() {}

  public static final class ReportReq extends MessageMicro<ReportReq> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "rpt_uint32_monitor_id", "rpt_msg_jmreport", "rpt_msg_commreport" }, new Object[] { null, null, null }, ReportReq.class);
    /**
     * A repeated scalar that encodes each element through PBUInt32Field.__repeatHelper__. Its tag
     * 8 has wire type 0 rather than 2, so the ids go out unpacked, with one tag for each value.
     */
    public final PBRepeatField<Integer> rpt_uint32_monitor_id = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    public final PBRepeatMessageField<JMReport> rpt_msg_jmreport = PBField.initRepeatMessage(JMReport.class);
    public final PBRepeatMessageField<CommReport> rpt_msg_commreport = PBField.initRepeatMessage(CommReport.class);

    public static final class CommReport extends MessageMicro<CommReport> {
      /**
       * One string field, so each CommReport is just a single message text.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "string_msg" }, new Object[] { "" }, CommReport.class);
      public final PBStringField string_msg = PBField.initString("");
    }

    public static final class JMReport extends MessageMicro<JMReport> {
      /**
       * Fields 1, 2 and 4 are strings; field 3, uint32_retcode, is a varint (tag 24).
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34 }, new String[] { "string_cmd", "string_module", "uint32_retcode", "string_error_msg" }, new Object[] { "", "", Integer.valueOf(0), "" }, JMReport.class);
      public final PBStringField string_cmd = PBField.initString("");
      public final PBStringField string_module = PBField.initString("");
      public final PBUInt32Field uint32_retcode = PBField.initUInt32(0);
      public final PBStringField string_error_msg = PBField.initString("");
    }
  }

  public static final class ReportRsp extends MessageMicro<ReportRsp> {
    /**
     * The arrays are empty, so the reply has no fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, ReportRsp.class);
  }
}
