/*
 * Declares the protobuf schema for a playback time-slice file body: a single repeated list of
 * records. Each record pairs an out interval and channel with an in uin, room id, channel and
 * interval, all stored as signed integers. timeslice_file_body__easy_ver holds its records through
 * a PBRepeatMessageField of timeslice_record, so a decoded body yields a list of independent
 * record messages.
 */
package com.tencent.pbPlaybackTimeSlice;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

public final class PbPlaybackTimeSlice
{
  private PbPlaybackTimeSlice() {}

  public static final class timeslice_file_body__easy_ver extends MessageMicro<timeslice_file_body__easy_ver>
  {
    public static final int RECORDS_FIELD_NUMBER = 1;
    /**
     * Tag 10 = 1*8+2 marks records as length-delimited, so each record travels as its own embedded
     * message. Its default entry is null rather than a scalar value, as with the other
     * message-typed entries in these maps.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "records" }, new Object[] { null }, timeslice_file_body__easy_ver.class);
    public final PBRepeatMessageField<PbPlaybackTimeSlice.timeslice_record> records = PBField.initRepeatMessage(PbPlaybackTimeSlice.timeslice_record.class);
  }

  public static final class timeslice_record extends MessageMicro<timeslice_record>
  {
    public static final int IN_CHANNEL_FIELD_NUMBER = 6;
    public static final int IN_ETIME_MS_FIELD_NUMBER = 8;
    public static final int IN_ROOMID_FIELD_NUMBER = 5;
    public static final int IN_STIME_MS_FIELD_NUMBER = 7;
    public static final int IN_UIN_FIELD_NUMBER = 4;
    public static final int OUT_CHANNEL_FIELD_NUMBER = 3;
    public static final int OUT_ETIME_MS_FIELD_NUMBER = 2;
    public static final int OUT_STIME_MS_FIELD_NUMBER = 1;
    /**
     * Fields 1 to 3 hold the out side and fields 4 to 8 the in side, and all eight tags (8 to 64)
     * are varints. The two channels take Integer defaults because they are int32, and the other
     * six take Long defaults because they are int64.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64 }, new String[] { "out_stime_ms", "out_etime_ms", "out_channel", "in_uin", "in_roomid", "in_channel", "in_stime_ms", "in_etime_ms" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, timeslice_record.class);
    public final PBInt64Field in_etime_ms = PBField.initInt64(0L);
    public final PBInt32Field in_channel = PBField.initInt32(0);
    public final PBInt64Field in_roomid = PBField.initInt64(0L);
    public final PBInt64Field in_stime_ms = PBField.initInt64(0L);
    public final PBInt64Field in_uin = PBField.initInt64(0L);
    public final PBInt32Field out_channel = PBField.initInt32(0);
    public final PBInt64Field out_etime_ms = PBField.initInt64(0L);
    public final PBInt64Field out_stime_ms = PBField.initInt64(0L);
  }
}
