/*
 * Request and response envelopes for fetching speech-restriction state. BizReqBody pairs a
 * sub-command number with one slot per query: speech, picture, speech frequency, limit time and
 * the requester's own state. Each query message holds just a term id and a video room id.
 * BizRspBody pairs a sub-command, a signed result code and error bytes with the reply slots, which
 * return repeated per-user entries or scalar settings. Request and response slots for the same
 * query sit at different field numbers, and nothing here ties uint32_sub_cmd to the slot that is
 * filled.
 */
package com.tencent.pbforbidspeechfetch;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbForbidSpeechFetch {
  private PbForbidSpeechFetch() {}
  
  public static final class BizReqBody extends MessageMicro<BizReqBody> {
    /**
     * Tag 8 is varint field 1, and 18, 26, 42, 50 and 82 are length-delimited fields 2, 3, 5, 6
     * and 10 (for example 82 = 10×8+2). Field numbers 4 and 7–9 are not declared in this message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 42, 50, 82 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_get_info", "msg_subcmd0x2_req_get_pic", "msg_subcmd0x4_req_get_freq", "msg_subcmd0x5_req_get_limit_time", "msg_subcmd0x6_req_get_self_info" }, new Object[] { Integer.valueOf(0), null, null, null, null, null }, BizReqBody.class);
    
    /**
     * Selects the query. The slot names use 0x1, 0x2, 0x4, 0x5 and 0x6, and no 0x3 slot is
     * declared.
     */
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    
    /**
     * Each slot starts as an empty instance rather than null, and is not final, so it can be
     * replaced as a whole.
     */
    public PbForbidSpeechFetch.SubCmd0x1ReqGetForbidSpeechInfo msg_subcmd0x1_req_get_info = new SubCmd0x1ReqGetForbidSpeechInfo();
    
    public PbForbidSpeechFetch.SubCmd0x2ReqGetForbidPictureInfo msg_subcmd0x2_req_get_pic = new SubCmd0x2ReqGetForbidPictureInfo();
    
    public PbForbidSpeechFetch.SubCmd0x4ReqGetSpeechFrequencyInfo msg_subcmd0x4_req_get_freq = new SubCmd0x4ReqGetSpeechFrequencyInfo();
    
    public PbForbidSpeechFetch.SubCmd0x5ReqGetLimitTime msg_subcmd0x5_req_get_limit_time = new SubCmd0x5ReqGetLimitTime();
    
    public PbForbidSpeechFetch.SubCmd0x6ReqGetSelfInfo msg_subcmd0x6_req_get_self_info = new SubCmd0x6ReqGetSelfInfo();
  }
  
  public static final class SubCmd0x1ReqGetForbidSpeechInfo extends MessageMicro<SubCmd0x1ReqGetForbidSpeechInfo> {
    /**
     * Varint fields 1 and 2 (tags 8 and 16); the four request types after this one share this
     * exact layout.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1ReqGetForbidSpeechInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x2ReqGetForbidPictureInfo extends MessageMicro<SubCmd0x2ReqGetForbidPictureInfo> {
    /**
     * Same wire layout as the speech request: term id at field 1 and video room id at field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2ReqGetForbidPictureInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x4ReqGetSpeechFrequencyInfo extends MessageMicro<SubCmd0x4ReqGetSpeechFrequencyInfo> {
    /**
     * Identical two-varint layout; only its slot in BizReqBody (field 5) distinguishes it from the
     * other requests.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x4ReqGetSpeechFrequencyInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x5ReqGetLimitTime extends MessageMicro<SubCmd0x5ReqGetLimitTime> {
    /**
     * Carried in BizReqBody field 6; its fields match the other request types.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x5ReqGetLimitTime.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x6ReqGetSelfInfo extends MessageMicro<SubCmd0x6ReqGetSelfInfo> {
    /**
     * Carried in BizReqBody field 10 (tag 82); its fields match the other request types.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x6ReqGetSelfInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class BizRspBody extends MessageMicro<BizRspBody> {
    /**
     * Tags 8 and 16 are varint fields 1 and 2 (sub-command and result), 26 is bytes field 3, and
     * 34, 42, 58, 66 and 82 are reply slots at fields 4, 5, 7, 8 and 10. So the frequency reply is
     * field 7 here while its request is field 5 in BizReqBody, and limit time is field 8 here
     * versus field 6.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 58, 66, 82 }, new String[] { "uint32_sub_cmd", "int32_result", "bytes_err", "msg_subcmd0x1_rsp_get_info", "msg_subcmd0x2_rsp_get_pic", "msg_subcmd0x4_rsp_get_freq", "msg_subcmd0x5_rsp_get_limit_time", "msg_subcmd0x6_rsp_get_self_info" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, null, null, null, null, null }, BizRspBody.class);
    
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    
    /**
     * Signed, so negative result codes decode as negative ints rather than as large unsigned
     * values.
     */
    public final PBInt32Field int32_result = PBField.initInt32(0);
    
    /**
     * Raw bytes rather than a string, with an empty default; turning them into text is left to the
     * reader.
     */
    public final PBBytesField bytes_err = PBField.initBytes(ByteStringMicro.EMPTY);
    
    /**
     * Reply slots default to empty instances rather than null, so a field access on a slot that
     * was not sent does not throw a NullPointerException.
     */
    public PbForbidSpeechFetch.SubCmd0x1RspGetForbidSpeechInfo msg_subcmd0x1_rsp_get_info = new SubCmd0x1RspGetForbidSpeechInfo();
    
    public PbForbidSpeechFetch.SubCmd0x2RspGetForbidPictureInfo msg_subcmd0x2_rsp_get_pic = new SubCmd0x2RspGetForbidPictureInfo();
    
    public PbForbidSpeechFetch.SubCmd0x4RspGetSpeechFrequencyInfo msg_subcmd0x4_rsp_get_freq = new SubCmd0x4RspGetSpeechFrequencyInfo();
    
    public PbForbidSpeechFetch.SubCmd0x5RspGetLimitTime msg_subcmd0x5_rsp_get_limit_time = new SubCmd0x5RspGetLimitTime();
    
    public PbForbidSpeechFetch.SubCmd0x6RspGetSelfInfo msg_subcmd0x6_rsp_get_self_info = new SubCmd0x6RspGetSelfInfo();
  }
  
  public static final class SubCmd0x1RspGetForbidSpeechInfo extends MessageMicro<SubCmd0x1RspGetForbidSpeechInfo> {
    /**
     * Varint term id at field 1, repeated SpeechInfo entries at length-delimited field 2 (tag 18),
     * and varint type at field 3. The repeated slot's default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "uint32_termid", "rpt_msg_speech_info_list", "uint32_type" }, new Object[] { Integer.valueOf(0), null, Integer.valueOf(0) }, SubCmd0x1RspGetForbidSpeechInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBRepeatMessageField<PbForbidSpeechFetch.SpeechInfo> rpt_msg_speech_info_list = PBField.initRepeatMessage(SpeechInfo.class);
    
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x2RspGetForbidPictureInfo extends MessageMicro<SubCmd0x2RspGetForbidPictureInfo> {
    /**
     * Same shape as the speech reply, with PictureInfo entries as the repeated field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "uint32_termid", "rpt_msg_picture_info_list", "uint32_type" }, new Object[] { Integer.valueOf(0), null, Integer.valueOf(0) }, SubCmd0x2RspGetForbidPictureInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBRepeatMessageField<PbForbidSpeechFetch.PictureInfo> rpt_msg_picture_info_list = PBField.initRepeatMessage(PictureInfo.class);
    
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x4RspGetSpeechFrequencyInfo extends MessageMicro<SubCmd0x4RspGetSpeechFrequencyInfo> {
    /**
     * Adds uint32_second as varint field 4 (tag 32) after the same term id, list and type layout;
     * its list entries are FrequencyInfo.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "uint32_termid", "rpt_msg_freq_info_list", "uint32_type", "uint32_second" }, new Object[] { Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x4RspGetSpeechFrequencyInfo.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBRepeatMessageField<PbForbidSpeechFetch.FrequencyInfo> rpt_msg_freq_info_list = PBField.initRepeatMessage(FrequencyInfo.class);
    
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_second = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x5RspGetLimitTime extends MessageMicro<SubCmd0x5RspGetLimitTime> {
    /**
     * Two varints: term id at field 1 and uint32_limit_time at field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_termid", "uint32_limit_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x5RspGetLimitTime.class);
    
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_limit_time = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x6RspGetSelfInfo extends MessageMicro<SubCmd0x6RspGetSelfInfo> {
    /**
     * Unlike the other replies, this one has no term id: field 1 is uint32_forbidden_mode and
     * field 2 is uint32_frequency_second, both varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_forbidden_mode", "uint32_frequency_second" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x6RspGetSelfInfo.class);
    
    public final PBUInt32Field uint32_forbidden_mode = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_frequency_second = PBField.initUInt32(0);
  }
  
  public static final class FlowerInfo extends MessageMicro<FlowerInfo> {
    /**
     * A 64-bit uin at varint field 1 and its uin type at varint field 2; PictureInfo and
     * SpeechInfo use the same layout.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, FlowerInfo.class);
    
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
  }
  
  public static final class FrequencyInfo extends MessageMicro<FrequencyInfo> {
    /**
     * Per-user frequency entry with uin at field 1, uint32_second at field 2 and uin type at field
     * 3, all varints. Here the uin type is field 3, unlike field 2 in the other per-user entries.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint64_uin", "uint32_second", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, FrequencyInfo.class);
    
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field uint32_second = PBField.initUInt32(0);
    
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
  }
  
  public static final class PictureInfo extends MessageMicro<PictureInfo> {
    /**
     * Element type of rpt_msg_picture_info_list, with the same two-field layout as SpeechInfo.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, PictureInfo.class);
    
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
  }
  
  public static final class SpeechInfo extends MessageMicro<SpeechInfo> {
    /**
     * Element type of rpt_msg_speech_info_list: uin at field 1 and uin type at field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_uin_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SpeechInfo.class);
    
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    
    public final PBUInt32Field uint32_uin_type = PBField.initUInt32(0);
  }
}
