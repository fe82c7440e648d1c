/*
 * Declares the protobuf schema for reporting a time-sync attempt and reading its acknowledgement.
 * NtpReportReqData numbers its identity fields like NtpReqData (uid 1, platform 2, version_code 3,
 * version_string 4), then uses fields 5 to 19 for ids, the action string, tick1, t1 to t4,
 * counters and flags. NtpReportResData returns a numeric rcode and an errmsg string. As in the
 * other messages, a static MessageMicro field map binds tags, names and defaults, and each public
 * PBField holds one value.
 */
package com.tencent.pbNtpServer;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbNtpServerReport
{
  private PbNtpServerReport() {}

  public static final class NtpReportReqData extends MessageMicro<NtpReportReqData>
  {
    public static final int ACTION_FIELD_NUMBER = 7;
    public static final int CID_FIELD_NUMBER = 5;
    public static final int DT_SC_MS_FIELD_NUMBER = 13;
    public static final int IS_TEACHER_CLIENT_FIELD_NUMBER = 19;
    public static final int NTP_CALL_COUNT_FIELD_NUMBER = 14;
    public static final int NTP_USE_TIME_FIELD_NUMBER = 15;
    public static final int PLATFORM_FIELD_NUMBER = 2;
    public static final int ROLE_FIELD_NUMBER = 18;
    public static final int T1_FIELD_NUMBER = 9;
    public static final int T2_FIELD_NUMBER = 10;
    public static final int T3_FIELD_NUMBER = 11;
    public static final int T4_FIELD_NUMBER = 12;
    public static final int TICK1_FIELD_NUMBER = 8;
    public static final int TID_FIELD_NUMBER = 6;
    public static final int TSEI0_FIELD_NUMBER = 16;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int USE_LOCAL_TIME_FIELD_NUMBER = 17;
    public static final int VERSION_CODE_FIELD_NUMBER = 3;
    public static final int VERSION_STRING_FIELD_NUMBER = 4;
    /**
     * Tags run in field-number order as number*8 + wire type: action (field 7) is a string, so its
     * tag is 58 = 7*8+2. Fields 16 to 19 get tags 128 to 152, which need two-byte varint keys. The
     * defaults follow the PB types: Integer for the uint32 fields platform and role, Long for the
     * 64-bit fields, and Boolean for the two flags.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 58, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152 }, new String[] { "uid", "platform", "version_code", "version_string", "cid", "tid", "action", "tick1", "t1", "t2", "t3", "t4", "dt_sc_ms", "ntp_call_count", "ntp_use_time", "tsei0", "use_local_time", "role", "is_teacher_client" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), Long.valueOf(0L), "", Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Boolean.valueOf(false), Integer.valueOf(0), Boolean.valueOf(false) }, NtpReportReqData.class);
    public final PBStringField action = PBField.initString("");
    /**
     * is_teacher_client is field 19 here but field 7 in NtpReqData, so a shared name does not mean
     * the same wire number across these messages.
     */
    public final PBBoolField is_teacher_client = PBField.initBool(false);
    public final PBUInt64Field cid = PBField.initUInt64(0L);
    /**
     * dt_sc_ms is the only signed 64-bit field in this message, so it can hold a negative value
     * such as -250, while tick1, t1 to t4 and the counters are unsigned.
     */
    public final PBInt64Field dt_sc_ms = PBField.initInt64(0L);
    public final PBUInt64Field ntp_call_count = PBField.initUInt64(0L);
    public final PBUInt64Field ntp_use_time = PBField.initUInt64(0L);
    public final PBUInt32Field platform = PBField.initUInt32(0);
    public final PBUInt32Field role = PBField.initUInt32(0);
    public final PBUInt64Field t1 = PBField.initUInt64(0L);
    public final PBUInt64Field t2 = PBField.initUInt64(0L);
    public final PBUInt64Field t3 = PBField.initUInt64(0L);
    public final PBUInt64Field t4 = PBField.initUInt64(0L);
    public final PBUInt64Field tick1 = PBField.initUInt64(0L);
    public final PBUInt64Field tid = PBField.initUInt64(0L);
    public final PBUInt64Field tsei0 = PBField.initUInt64(0L);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBBoolField use_local_time = PBField.initBool(false);
    public final PBUInt64Field version_code = PBField.initUInt64(0L);
    public final PBStringField version_string = PBField.initString("");
  }

  public static final class NtpReportResData extends MessageMicro<NtpReportResData>
  {
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int RCODE_FIELD_NUMBER = 1;
    /**
     * rcode is a varint at field 1 (tag 8) and errmsg a string at field 2 (tag 18 = 2*8+2). An
     * absent field reads back as its initial value, 0 or an empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "rcode", "errmsg" }, new Object[] { Long.valueOf(0L), "" }, NtpReportResData.class);
    public final PBStringField errmsg = PBField.initString("");
    public final PBUInt64Field rcode = PBField.initUInt64(0L);
  }
}
