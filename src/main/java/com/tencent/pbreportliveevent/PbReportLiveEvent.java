/*
 * Declares the protobuf wire schema for reporting a live-session event and reading the reply.
 * ReportLiveEventReq carries ids, client version data, a live mode, a reporter role and two
 * timestamps, plus a repeated list of StreamStatus entries with per-stream 64-bit values.
 * ReportLiveEventRsp returns an error code and an event sequence. Each message exposes its fields
 * as public PB field objects and registers them once, in a static block, through a field map that
 * ties wire tags to field names and default values.
 */
package com.tencent.pbreportliveevent;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbReportLiveEvent {
  /**
   * The top-level *_TAG constants hold protobuf field numbers, not full wire tags. Each one equals
   * the matching *_FIELD_NUMBER in ReportLiveEventReq. For example, CLIENT_PLATFORM_TAG is 13, and
   * its wire tag in the field map is 13<<3 = 104.
   */
  public static final int CLIENT_PLATFORM_TAG = 13;
  
  public static final int CLIENT_VER_CODE_TAG = 11;
  
  public static final int CLIENT_VER_STRING_TAG = 12;
  
  public static final int CODE_RETRY = 101;
  
  public static final int CODE_SUCCESS = 100;
  
  public static final int EVENT_SEQ_TAG = 2;
  
  public static final int EVENT_TYPE_TAG = 3;
  
  public static final int EVENT_UID_TAG = 4;
  
  public static final int FLAG_FOUR = 4;
  
  public static final int FLAG_ONE = 1;
  
  public static final int FLAG_TWO = 2;
  
  public static final int LIVE_MODE_TAG = 15;
  
  public static final int NONE = 0;
  
  public static final int REC_APPID_TAG = 1;
  
  public static final int REPORTER_ROLE_TAG = 16;
  
  public static final int REPORTER_UID_TAG = 5;
  
  public static final int REPORT_NTP_TAG = 7;
  
  public static final int ROOM_ID_SWITCHED_FROM_TAG = 10;
  
  public static final int ROOM_ID_TAG = 9;
  
  public static final int ROOM_UID_TAG = 8;
  
  public static final int RPT_STREAMS_TAG = 14;
  
  public static final int TERM_ID_TAG = 6;
  
  /**
   * The private constructor keeps this holder of constants and nested message types from being
   * instantiated.
   */
  private PbReportLiveEvent() {}
  
  /**
   * Every field starts at its proto default: 0, 0L, "" or an empty list. The default types in the
   * field map match each field's Java value type, with Integer 0 for 32-bit fields and Long 0L for
   * 64-bit ones.
   */
  public static final class ReportLiveEventReq extends MessageMicro<ReportLiveEventReq> {
    public static final int CLIENT_PLATFORM_FIELD_NUMBER = 13;
    
    public static final int CLIENT_VER_CODE_FIELD_NUMBER = 11;
    
    public static final int CLIENT_VER_STRING_FIELD_NUMBER = 12;
    
    /**
     * Per-class metadata built once by the static block below and shared by all instances.
     */
    static final MessageMicro.FieldMap __fieldMap__;
    
    public static final int EVENT_SEQ_FIELD_NUMBER = 2;
    
    public static final int EVENT_TYPE_FIELD_NUMBER = 3;
    
    public static final int EVENT_UID_FIELD_NUMBER = 4;
    
    public static final int LIVE_MODE_FIELD_NUMBER = 15;
    
    public static final int REC_APPID_FIELD_NUMBER = 1;
    
    public static final int REPORTER_ROLE_FIELD_NUMBER = 16;
    
    public static final int REPORTER_UID_FIELD_NUMBER = 5;
    
    public static final int REPORT_LOCAL_TIME_FIELD_NUMBER = 17;
    
    public static final int REPORT_NTP_FIELD_NUMBER = 7;
    
    public static final int ROOM_ID_FIELD_NUMBER = 9;
    
    public static final int ROOM_ID_SWITCHED_FROM_FIELD_NUMBER = 10;
    
    public static final int ROOM_UID_FIELD_NUMBER = 8;
    
    public static final int RPT_STREAMS_FIELD_NUMBER = 14;
    
    public static final int TERM_ID_FIELD_NUMBER = 6;
    
    public final PBUInt32Field client_platform = PBField.initUInt32(0);
    
    public final PBUInt32Field client_ver_code = PBField.initUInt32(0);
    
    public final PBStringField client_ver_string = PBField.initString("");
    
    public final PBUInt64Field event_seq = PBField.initUInt64(0L);
    
    public final PBUInt32Field event_type = PBField.initUInt32(0);
    
    public final PBUInt64Field event_uid = PBField.initUInt64(0L);
    
    public final PBUInt32Field live_mode = PBField.initUInt32(0);
    
    public final PBUInt32Field rec_appid = PBField.initUInt32(0);
    
    public final PBUInt32Field reporter_role = PBField.initUInt32(0);
    
    public final PBUInt64Field reporter_uid = PBField.initUInt64(0L);
    
    /**
     * report_local_time and report_ntp are signed int64, unlike the unsigned ids around them, so
     * negative values are representable. In standard protobuf, a negative int64 takes ten bytes as
     * a varint.
     */
    public final PBInt64Field report_local_time = PBField.initInt64(0L);
    
    public final PBInt64Field report_ntp = PBField.initInt64(0L);
    
    public final PBUInt64Field room_id = PBField.initUInt64(0L);
    
    public final PBUInt64Field room_id_switched_from = PBField.initUInt64(0L);
    
    public final PBUInt64Field room_uid = PBField.initUInt64(0L);
    
    /**
     * Each element of this repeated nested field is a StreamStatus. Its default slot in the field
     * map is null, as for other message-typed fields.
     */
    public final PBRepeatMessageField<ReportLiveEventReq.StreamStatus> rpt_streams = PBField.initRepeatMessage(ReportLiveEventReq.StreamStatus.class);
    
    public final PBUInt64Field term_id = PBField.initUInt64(0L);
    
    static {
      // The three arrays line up by index as tag, name and default. Each tag is fieldNumber<<3 |
      // wireType. So 8 is field 1 (rec_appid) as a varint, 98 = 12<<3|2 marks client_ver_string as
      // length-delimited, 114 = 14<<3|2 is rpt_streams, and 136 = 17<<3 is report_local_time. Tags
      // ascend by field number, so the name order differs from the declaration order above. A new
      // field needs an entry at the same position in all three arrays.
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 
            8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 
            88, 98, 104, 114, 120, 128, 136 }, new String[] { "rec_appid", "event_seq", "event_type", "event_uid", "reporter_uid", "term_id", "report_ntp", "room_uid", "room_id", "room_id_switched_from", 
            "client_ver_code", "client_ver_string", "client_platform", "rpt_streams", "live_mode", "reporter_role", "report_local_time" }, new Object[] { 0, 0L, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 
            0, "", 0, null, 0, 0, 0L }, ReportLiveEventReq.class);
    }
    
    /**
     * A single rpt_streams element: a stream uid plus three signed 64-bit values for main video,
     * auxiliary video and audio.
     */
    public static final class StreamStatus extends MessageMicro<StreamStatus> {
      public static final int AUDIO_RTP_FIELD_NUMBER = 4;
      
      public static final int AUX_VIDEO_RTP_FIELD_NUMBER = 3;
      
      public static final int MAIN_VIDEO_RTP_FIELD_NUMBER = 2;
      
      static final MessageMicro.FieldMap __fieldMap__;
      
      public static final int STREAM_UID_FIELD_NUMBER = 1;
      
      public final PBInt64Field audio_rtp = PBField.initInt64(0L);
      
      public final PBInt64Field aux_video_rtp = PBField.initInt64(0L);
      
      public final PBInt64Field main_video_rtp = PBField.initInt64(0L);
      
      public final PBUInt64Field stream_uid = PBField.initUInt64(0L);
      
      static {
        // Tags 8, 16, 24 and 32 are field numbers 1 to 4, all varints, matching the *_FIELD_NUMBER
        // constants above.
        __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "stream_uid", "main_video_rtp", "aux_video_rtp", "audio_rtp" }, new Object[] { 0L, 0L, 0L, 0L }, ReportLiveEventReq.StreamStatus.class);
      }
    }
  }
  
  /**
   * err_code is an unsigned uint32 and event_seq a uint64. Both are varints at field numbers 1 and
   * 2, giving tags 8 and 16.
   */
  public static final class ReportLiveEventRsp extends MessageMicro<ReportLiveEventRsp> {
    public static final int ERR_CODE_FIELD_NUMBER = 1;
    
    static final MessageMicro.FieldMap __fieldMap__;
    
    public static final int EVENT_SEQ_FIELD_NUMBER = 2;
    
    public final PBUInt32Field err_code = PBField.initUInt32(0);
    
    public final PBUInt64Field event_seq = PBField.initUInt64(0L);
    
    static {
      __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "err_code", "event_seq" }, new Object[] { 0, 0L }, ReportLiveEventRsp.class);
    }
  }
}
