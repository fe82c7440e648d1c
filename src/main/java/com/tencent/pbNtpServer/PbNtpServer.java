/*
 * Declares the protobuf wire schema for a time-sync exchange: NtpReqData is the message a client
 * fills and encodes, and NtpResData is the message decoded from the reply. Each message registers
 * a static MessageMicro field map that binds wire tags, field names and default values, and
 * exposes one public PBField per entry for reading and writing. The two messages share no state,
 * and the reply carries the request's two client time field names under field numbers 1 and 2
 * instead of 5 and 6.
 */
package com.tencent.pbNtpServer;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbNtpServer
{
  /**
   * The private constructor keeps the outer class a namespace for the nested message types only.
   */
  private PbNtpServer() {}

  public static final class NtpReqData extends MessageMicro<NtpReqData>
  {
    public static final int IS_TEACHER_CLIENT_FIELD_NUMBER = 7;
    public static final int PLATFORM_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    public static final int UINT64_CLIENT_TICK_TIME_1_FIELD_NUMBER = 5;
    public static final int UINT64_CLIENT_TIME_1_FIELD_NUMBER = 6;
    public static final int VERSION_CODE_FIELD_NUMBER = 3;
    public static final int VERSION_STRING_FIELD_NUMBER = 4;
    /**
     * The three arrays are parallel, and each tag is field number * 8 + wire type: 34 = 4*8+2
     * marks version_string as length-delimited, while 8, 16, 24, 40, 48 and 56 are varints for
     * fields 1, 2, 3, 5, 6 and 7. The *_FIELD_NUMBER constants are not read here, so changing a
     * constant does not move a tag.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 56 }, new String[] { "uid", "platform", "version_code", "version_string", "uint64_client_tick_time_1", "uint64_client_time_1", "is_teacher_client" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), Long.valueOf(0L), Boolean.valueOf(false) }, NtpReqData.class);
    public final PBBoolField is_teacher_client = PBField.initBool(false);
    public final PBUInt32Field platform = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_client_tick_time_1 = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_client_time_1 = PBField.initUInt64(0L);
    public final PBUInt64Field version_code = PBField.initUInt64(0L);
    public final PBStringField version_string = PBField.initString("");
  }

  public static final class NtpResData extends MessageMicro<NtpResData>
  {
    public static final int UINT64_CLIENT_TICK_TIME_1_FIELD_NUMBER = 1;
    public static final int UINT64_CLIENT_TIME_1_FIELD_NUMBER = 2;
    public static final int UINT64_SERVER_TIME_2_FIELD_NUMBER = 3;
    public static final int UINT64_SERVER_TIME_3_FIELD_NUMBER = 4;
    /**
     * All four tags are varints for fields 1 to 4 (8, 16, 24, 32), matching the constants above.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_client_tick_time_1", "uint64_client_time_1", "uint64_server_time_2", "uint64_server_time_3" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, NtpResData.class);
    public final PBUInt64Field uint64_client_tick_time_1 = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_client_time_1 = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_server_time_2 = PBField.initUInt64(0L);
    public final PBUInt64Field uint64_server_time_3 = PBField.initUInt64(0L);
  }
}
