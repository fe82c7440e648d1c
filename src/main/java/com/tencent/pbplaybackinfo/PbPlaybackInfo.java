/*
 * Defines the protobuf messages for lesson playback data and for study note download.
 * DownloadStudyNoteReq wraps a PbReqMsgHead with course, lesson and term ids, and
 * DownloadStudyNoteRsp answers with a PbRspMsgHead, repeated PbNoteUpload.NoteInfo entries and an
 * offset. PlaybackRspBody holds repeated PlaybackInfo records, whose payloads are raw bytes,
 * together with ExamInfo entries and a PlayBackSpecInfo. That PlayBackSpecInfo nests
 * RedEnvelopeInfo, which holds RedEnvelopeCredit lists of UserCreditDetail and
 * RedEnvelopeUserInfo.
 */
package com.tencent.pbplaybackinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbnoteupload.PbNoteUpload;

public final class PbPlaybackInfo
{
  /**
   * Private so the outer class only groups the nested message types and is never instantiated.
   */
  private PbPlaybackInfo() {}
  
  public static final class DownloadStudyNoteReq
    extends MessageMicro<DownloadStudyNoteReq>
  {
    /**
     * The head is field 1 under key 10 (1 × 8 + 2, length-delimited), so its encoded bytes form
     * one nested message inside the request.
     */
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
    /**
     * Declared as unsigned 64-bit, unlike the 32-bit lesson_id of GetMsgIndexFileReq, so a value
     * moved between the two messages needs a long-to-int conversion.
     */
    public final PBUInt64Field uint64_lesson_id = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    
    /**
     * Keys 16, 24 and 32 are fields 2 to 4 as varints. The head's map default is null while the
     * Java field starts as an empty PbReqMsgHead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32 }, new String[] { "head", "uint32_course_id", "uint64_lesson_id", "uint32_term_id" }, new Object[] { null, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, DownloadStudyNoteReq.class);
  }
  
  public static final class DownloadStudyNoteRsp
    extends MessageMicro<DownloadStudyNoteRsp>
  {
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    /**
     * Repeated message under key 18. Each NoteInfo element is written as its own length-delimited
     * entry with that same key, so an empty list writes nothing.
     */
    public final PBRepeatMessageField<PbNoteUpload.NoteInfo> rpt_note_info = PBField.initRepeatMessage(PbNoteUpload.NoteInfo.class);
    public final PBUInt32Field uint32_offset = PBField.initUInt32(0);
    
    /**
     * Both message-typed entries, head and rpt_note_info, get null defaults; only the varint
     * uint32_offset under key 24 has a numeric default of 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24 }, new String[] { "head", "rpt_note_info", "uint32_offset" }, new Object[] { null, null, Integer.valueOf(0) }, DownloadStudyNoteRsp.class);
  }
  
  public static final class ExamInfo
    extends MessageMicro<ExamInfo>
  {
    public final PBStringField string_exam_id = PBField.initString("");
    public final PBStringField string_exam_content = PBField.initString("");
    public final PBStringField string_exam_answer = PBField.initString("");
    
    /**
     * Keys 10, 18 and 26 are fields 1 to 3, each a length-delimited string defaulting to the empty
     * string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "string_exam_id", "string_exam_content", "string_exam_answer" }, new Object[] { "", "", "" }, ExamInfo.class);
  }
  
  public static final class PlaybackInfo
    extends MessageMicro<PlaybackInfo>
  {
    /**
     * uin_type, msg_type and relative_timestamp are unsigned 32-bit varints under keys 8, 16 and
     * 24.
     */
    public final PBUInt32Field uin_type = PBField.initUInt32(0);
    public final PBUInt32Field msg_type = PBField.initUInt32(0);
    public final PBUInt32Field relative_timestamp = PBField.initUInt32(0);
    /**
     * The eleven bytes_ fields are fields 4 to 14, under keys 34 through 114 in steps of 8. This
     * message keeps them as opaque byte strings, each starting as ByteStringMicro.EMPTY.
     */
    public final PBBytesField bytes_chat = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_exam = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_vote = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_red = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_coupon = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_room = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_recommend = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_project_task = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_praise = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_introduce = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField bytes_flower = PBField.initBytes(ByteStringMicro.EMPTY);
    
    /**
     * Defaults match the names index by index: three Integer zeros for the varints, then eleven
     * EMPTY byte strings for keys 34 to 114.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114 }, new String[] { "uin_type", "msg_type", "relative_timestamp", "bytes_chat", "bytes_exam", "bytes_vote", "bytes_red", "bytes_coupon", "bytes_room", "bytes_recommend", "bytes_project_task", "bytes_praise", "bytes_introduce", "bytes_flower" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, PlaybackInfo.class);
  }
  
  public static final class PlaybackRspBody
    extends MessageMicro<PlaybackRspBody>
  {
    /**
     * Playback records and exam entries are separate repeated lists under keys 10 and 18, so their
     * lengths are independent of each other.
     */
    public final PBRepeatMessageField<PlaybackInfo> rpt_playback_infos = PBField.initRepeatMessage(PlaybackInfo.class);
    public final PBRepeatMessageField<ExamInfo> rpt_exam_infos = PBField.initRepeatMessage(ExamInfo.class);
    public final PBUInt32Field uint32_offset = PBField.initUInt32(0);
    /**
     * Field 4 under key 34 (4 × 8 + 2), starting as an empty PlayBackSpecInfo whose only field is
     * red_envelope_info.
     */
    public PlayBackSpecInfo msg_playback_spec_info = new PlayBackSpecInfo();
    /**
     * Field 5 under key 40 as a varint with default 0, the last entry in the map.
     */
    public final PBUInt32Field hide_chat_view = PBField.initUInt32(0);
    
    /**
     * Keys ascend 10, 18, 24, 34, 40 for fields 1 to 5. Only uint32_offset and hide_chat_view have
     * numeric defaults; the lists and nested message use null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 34, 40 }, new String[] { "rpt_playback_infos", "rpt_exam_infos", "uint32_offset", "msg_playback_spec_info", "hide_chat_view" }, new Object[] { null, null, Integer.valueOf(0), null, Integer.valueOf(0) }, PlaybackRspBody.class);
  }
  
  public static final class PlayBackSpecInfo
    extends MessageMicro<PlayBackSpecInfo>
  {
    /**
     * Its single field sits under key 10 and starts as an empty RedEnvelopeInfo, so reading nested
     * fields never finds a null object.
     */
    public PbPlaybackInfo.RedEnvelopeInfo red_envelope_info = new PbPlaybackInfo.RedEnvelopeInfo();
    
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "red_envelope_info" }, new Object[] { null }, PlayBackSpecInfo.class);
  }
  
  public static final class RedEnvelopeCredit
    extends MessageMicro<RedEnvelopeCredit>
  {
    /**
     * id is field 1, a 64-bit varint under key 8.
     */
    public final PBUInt64Field id = PBField.initUInt64(0L);
    /**
     * user_details and user_rank are repeated messages under keys 18 and 26. They are kept as
     * separate lists, so the same uin can appear in each with no link between the entries.
     */
    public final PBRepeatMessageField<PbPlaybackInfo.UserCreditDetail> user_details = PBField.initRepeatMessage(PbPlaybackInfo.UserCreditDetail.class);
    public final PBRepeatMessageField<PbPlaybackInfo.RedEnvelopeUserInfo> user_rank = PBField.initRepeatMessage(PbPlaybackInfo.RedEnvelopeUserInfo.class);
    
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "id", "user_details", "user_rank" }, new Object[] { Long.valueOf(0L), null, null }, RedEnvelopeCredit.class);
  }
  
  public static final class RedEnvelopeInfo
    extends MessageMicro<RedEnvelopeInfo>
  {
    /**
     * One repeated field under key 10, so a single PlayBackSpecInfo can carry any number of
     * RedEnvelopeCredit entries, including none.
     */
    public final PBRepeatMessageField<PbPlaybackInfo.RedEnvelopeCredit> red_envelope_credit = PBField.initRepeatMessage(PbPlaybackInfo.RedEnvelopeCredit.class);
    
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "red_envelope_credit" }, new Object[] { null }, RedEnvelopeInfo.class);
  }
  
  public static final class RedEnvelopeUserInfo
    extends MessageMicro<RedEnvelopeUserInfo>
  {
    /**
     * uin and time are 64-bit varints (keys 8 and 40). nickname and img_url are strings (keys 18
     * and 58). classno, amount and ranking are 32-bit varints (keys 24, 32, 48).
     */
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBStringField nickname = PBField.initString("");
    public final PBUInt32Field classno = PBField.initUInt32(0);
    public final PBUInt32Field amount = PBField.initUInt32(0);
    public final PBUInt64Field time = PBField.initUInt64(0L);
    public final PBUInt32Field ranking = PBField.initUInt32(0);
    public final PBStringField img_url = PBField.initString("");
    
    /**
     * Defaults follow the field types: Long zeros for the 64-bit fields, Integer zeros for the
     * 32-bit ones, and empty strings for text.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32, 40, 48, 58 }, new String[] { "uin", "nickname", "classno", "amount", "time", "ranking", "img_url" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), "" }, RedEnvelopeUserInfo.class);
  }
  
  public static final class RoomMsg
    extends MessageMicro<RoomMsg>
  {
    /**
     * teacher_id is a 64-bit varint under key 8, and room_id is a 32-bit varint under key 24. Both
     * name and picture are strings, under keys 18 and 34.
     */
    public final PBUInt64Field teacher_id = PBField.initUInt64(0L);
    public final PBStringField teacher_name = PBField.initString("");
    public final PBUInt32Field room_id = PBField.initUInt32(0);
    public final PBStringField teacher_picture = PBField.initString("");
    
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34 }, new String[] { "teacher_id", "teacher_name", "room_id", "teacher_picture" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), "" }, RoomMsg.class);
  }
  
  public static final class UserCreditDetail
    extends MessageMicro<UserCreditDetail>
  {
    /**
     * uin and credit are both unsigned 64-bit varints, under keys 8 and 16, defaulting to Long
     * zero.
     */
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBUInt64Field credit = PBField.initUInt64(0L);
    
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uin", "credit" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, UserCreditDetail.class);
  }
}
