/*
 * Defines the layout of a playback signal file: a PlaybackSignalFile holds a list of PPT entries
 * (URL and id) and a list of signal messages. Each message carries a sequence number, timing
 * values from NTP and the audio and video SDKs, ids for term, lesson, PPT, page, teacher and room,
 * and an int sub_cmd. It also carries seven nested operation bodies whose types come from
 * PbLiveSignal. Every body field starts as an empty instance, so none of them is null before
 * decoding.
 */
package com.tencent.pbvodsignal;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.pblivesignal.PbLiveSignal;

public final class PbVodSignal
{
  private PbVodSignal() {}
  
  public static final class PlaybackSignalFile
    extends MessageMicro<PlaybackSignalFile>
  {
    public static final int PPT_INFOS_FIELD_NUMBER = 1;
    public static final int SIGNAL_MSGS_FIELD_NUMBER = 2;
    /**
     * Both lists are length-delimited repeated entries: ppt_infos at tag 10 (field 1) and
     * signal_msgs at tag 18 (field 2).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "ppt_infos", "signal_msgs" }, new Object[] { null, null }, PlaybackSignalFile.class);
    /**
     * Each list is bound to its element class: PPTInfo for this one and Msg for the next.
     */
    public final PBRepeatMessageField<PbVodSignal.PlaybackSignalFile_PPTInfo> ppt_infos = PBField.initRepeatMessage(PbVodSignal.PlaybackSignalFile_PPTInfo.class);
    public final PBRepeatMessageField<PbVodSignal.PlaybackSignalFile_Msg> signal_msgs = PBField.initRepeatMessage(PbVodSignal.PlaybackSignalFile_Msg.class);
  }
  
  public static final class PlaybackSignalFile_Msg
    extends MessageMicro<PlaybackSignalFile_Msg>
  {
    public static final int AUDIO_SDK_TIME_FIELD_NUMBER = 8;
    public static final int LESSON_ID_FIELD_NUMBER = 5;
    public static final int NTP_TIME_FIELD_NUMBER = 2;
    public static final int PAGE_ID_FIELD_NUMBER = 7;
    public static final int PPT_ID_FIELD_NUMBER = 6;
    public static final int ROOM_ID_FIELD_NUMBER = 18;
    public static final int SEQ_NO_FIELD_NUMBER = 1;
    public static final int SUB_CMD_CLOSE_PPT_FIELD_NUMBER = 11;
    public static final int SUB_CMD_FIELD_NUMBER = 3;
    public static final int SUB_CMD_OPEN_PPT_FIELD_NUMBER = 10;
    public static final int SUB_CMD_PEN_ERASER_OPERATION_FIELD_NUMBER = 14;
    public static final int SUB_CMD_PEN_MARK_OPERATION_FIELD_NUMBER = 13;
    public static final int SUB_CMD_SET_PPT_PAGE_IMAGE_FIELD_NUMBER = 15;
    public static final int SUB_CMD_SYNC_PPT_STATE_FIELD_NUMBER = 12;
    public static final int SUB_CMD_UPDATE_CURSOR_POS_FIELD_NUMBER = 16;
    public static final int TEACHER_UIN_FIELD_NUMBER = 17;
    public static final int TERM_ID_FIELD_NUMBER = 4;
    public static final int VIDEO_SDK_TIME_FIELD_NUMBER = 9;
    /**
     * Fields 1 to 9 are varints (tags 8 to 72), fields 10 to 16 are nested bodies (tags 82 to
     * 130), and fields 17 and 18 are varints again (136 and 144). Tags of 128 and above no longer
     * fit in one varint byte: field 16, length-delimited, is 16<<3|2 = 130, written as 0x82 0x01.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64, 72, 82, 90, 98, 106, 114, 122, 130, 136, 144 }, new String[] { "seq_no", "ntp_time", "sub_cmd", "term_id", "lesson_id", "ppt_id", "page_id", "audio_sdk_time", "video_sdk_time", "sub_cmd_open_ppt", "sub_cmd_close_ppt", "sub_cmd_sync_ppt_state", "sub_cmd_pen_mark_operation", "sub_cmd_pen_eraser_operation", "sub_cmd_set_ppt_page_image", "sub_cmd_update_cursor_pos", "teacher_uin", "room_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), null, null, null, null, null, null, null, Long.valueOf(0L), Long.valueOf(0L) }, PlaybackSignalFile_Msg.class);
    public final PBInt64Field audio_sdk_time = PBField.initInt64(0L);
    public final PBInt64Field lesson_id = PBField.initInt64(0L);
    public final PBInt64Field ntp_time = PBField.initInt64(0L);
    public final PBInt64Field page_id = PBField.initInt64(0L);
    public final PBInt64Field ppt_id = PBField.initInt64(0L);
    public final PBInt64Field room_id = PBField.initInt64(0L);
    public final PBInt64Field seq_no = PBField.initInt64(0L);
    /**
     * These are declared out of field-number order; the field map lists close_ppt at tag 90 (field
     * 11) after open_ppt at 82 (field 10).
     */
    public PbLiveSignal.SubCmd0x2ClosePPT sub_cmd_close_ppt = new PbLiveSignal.SubCmd0x2ClosePPT();
    /**
     * sub_cmd is a signed int32 at tag 24, and term_id is also int32, while the other ids and
     * times are int64.
     */
    public final PBInt32Field sub_cmd = PBField.initInt32(0);
    public PbLiveSignal.SubCmd0x1OpenPPT sub_cmd_open_ppt = new PbLiveSignal.SubCmd0x1OpenPPT();
    public PbLiveSignal.SubCmd0x5PenEraserOperation sub_cmd_pen_eraser_operation = new PbLiveSignal.SubCmd0x5PenEraserOperation();
    public PbLiveSignal.SubCmd0x4PenMarkOperation sub_cmd_pen_mark_operation = new PbLiveSignal.SubCmd0x4PenMarkOperation();
    public PbLiveSignal.SubCmd0x6SetPPTPageImage sub_cmd_set_ppt_page_image = new PbLiveSignal.SubCmd0x6SetPPTPageImage();
    public PbLiveSignal.SubCmd0x3SyncPPTState sub_cmd_sync_ppt_state = new PbLiveSignal.SubCmd0x3SyncPPTState();
    public PbLiveSignal.SubCmd0x7UpdateCursorPos sub_cmd_update_cursor_pos = new PbLiveSignal.SubCmd0x7UpdateCursorPos();
    public final PBInt32Field term_id = PBField.initInt32(0);
    public final PBInt64Field teacher_uin = PBField.initInt64(0L);
    public final PBInt64Field video_sdk_time = PBField.initInt64(0L);
  }
  
  public static final class PlaybackSignalFile_PPTInfo
    extends MessageMicro<PlaybackSignalFile_PPTInfo>
  {
    public static final int PPT_ID_FIELD_NUMBER = 2;
    public static final int PPT_URL_FIELD_NUMBER = 1;
    /**
     * ppt_url comes first in the map (tag 10, field 1, length-delimited) even though it is
     * declared second; ppt_id is the varint at tag 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "ppt_url", "ppt_id" }, new Object[] { "", Long.valueOf(0L) }, PlaybackSignalFile_PPTInfo.class);
    public final PBInt64Field ppt_id = PBField.initInt64(0L);
    public final PBStringField ppt_url = PBField.initString("");
  }
}
