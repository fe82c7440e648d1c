/*
 * Defines protobuf-micro messages for a request and response keyed by a sub-command number.
 * ReqBody holds that number plus two sub-request messages: one with term, video room and self-only
 * values, and one with a term id. RspBody adds a signed result code and two matching
 * sub-responses. The first sub-response lists QuestionInfo entries, a repeated list of 64-bit
 * values and count limits. OnlineOptReq wraps an already serialized ReqBody as raw bytes. Each
 * field map lines up wire tag, field name and default by index, and its names match the public
 * fields of its class.
 */
package com.tencent.pbhandsupenterclass;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbHandsupEnterClass
{
  private PbHandsupEnterClass() {}
  
  public static final class QuestionInfo
    extends MessageMicro<QuestionInfo>
  {
    public static final int STR_NICK_FIELD_NUMBER = 4;
    public static final int STR_REMARK_FIELD_NUMBER = 7;
    public static final int UINT32_LABEL_FIELD_NUMBER = 6;
    public static final int UINT32_RANK_FIELD_NUMBER = 3;
    public static final int UINT32_SEX_FIELD_NUMBER = 5;
    public static final int UINT32_STATUS_FIELD_NUMBER = 2;
    public static final int UINT32_UID_TYPE_FIELD_NUMBER = 8;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    /**
     * The eight tags, 8 through 64, are in field-number order. Tags 34 and 58 are the two strings
     * at fields 4 and 7 (n<<3 | 2), and every other tag is a varint; for example, 64 = 8<<3 is
     * uint32_uid_type.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 58, 64 }, new String[] { "uint64_uin", "uint32_status", "uint32_rank", "str_nick", "uint32_sex", "uint32_label", "str_remark", "uint32_uid_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0) }, QuestionInfo.class);
    public final PBStringField str_nick = PBField.initString("");
    public final PBStringField str_remark = PBField.initString("");
    public final PBUInt32Field uint32_label = PBField.initUInt32(0);
    public final PBUInt32Field uint32_rank = PBField.initUInt32(0);
    public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
    public final PBUInt32Field uint32_status = PBField.initUInt32(0);
    public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
    /**
     * The uint64 is kept in a Java long, matching the Long default at index 0, so values of 2^63
     * or more read back negative.
     */
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
  }
  
  public static final class ReqBody
    extends MessageMicro<ReqBody>
  {
    public static final int MSG_SUBCMD0X1_REQ_CURRENTINFO_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_REQ_COURSEINFO_FIELD_NUMBER = 3;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Tags 18 and 26 are the two sub-request messages at fields 2 and 3; their defaults are null,
     * as for every message field in this file.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_currentinfo", "msg_subcmd0x2_req_courseinfo" }, new Object[] { Integer.valueOf(0), null, null }, ReqBody.class);
    /**
     * Both sub-request objects exist from construction, so neither is ever null, and having the
     * object does not show which one the sender filled; uint32_sub_cmd is the only other field.
     */
    public PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo msg_subcmd0x1_req_currentinfo = new PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo();
    public PbHandsupEnterClass.SubCmd0x2ReqCourseInfo msg_subcmd0x2_req_courseinfo = new PbHandsupEnterClass.SubCmd0x2ReqCourseInfo();
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
  }
  
  public static final class RspBody
    extends MessageMicro<RspBody>
  {
    public static final int INT32_RESULT_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X1_RSP_CURRENTINFO_FIELD_NUMBER = 4;
    public static final int MSG_SUBCMD0X2_RSP_COURSEINFO_FIELD_NUMBER = 5;
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    /**
     * Field number 3 is not used: the tags run 8 and 16, then 34 and 42, which are fields 4 and 5
     * as length-delimited messages.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 34, 42 }, new String[] { "uint32_sub_cmd", "int32_result", "msg_subcmd0x1_rsp_currentinfo", "msg_subcmd0x2_rsp_courseinfo" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null }, RspBody.class);
    /**
     * The result is signed, so it can be negative, unlike the unsigned sub-command beside it.
     */
    public final PBInt32Field int32_result = PBField.initInt32(0);
    public PbHandsupEnterClass.SubCmd0x1RspCurrentInfo msg_subcmd0x1_rsp_currentinfo = new PbHandsupEnterClass.SubCmd0x1RspCurrentInfo();
    public PbHandsupEnterClass.SubCmd0x2RspCourseInfo msg_subcmd0x2_rsp_courseinfo = new PbHandsupEnterClass.SubCmd0x2RspCourseInfo();
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x1ReqCurrentInfo
    extends MessageMicro<SubCmd0x1ReqCurrentInfo>
  {
    public static final int UINT32_ONLY_NEED_SELF_FIELD_NUMBER = 2;
    public static final int UINT32_TERM_ID_FIELD_NUMBER = 1;
    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_term_id", "uint32_only_need_self", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1ReqCurrentInfo.class);
    public final PBUInt32Field uint32_only_need_self = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x1RspCurrentInfo
    extends MessageMicro<SubCmd0x1RspCurrentInfo>
  {
    public static final int RPT_MSG_QUESTION_INFO_FIELD_NUMBER = 1;
    public static final int RPT_UINT64_UINS_ON_PODIUM_FIELD_NUMBER = 4;
    public static final int UINT32_CURENT_LIST_COUNT_FIELD_NUMBER = 5;
    public static final int UINT32_PODIUM_MAX_COUNT_FIELD_NUMBER = 3;
    public static final int UINT32_QUESTION_LIST_MAX_COUNT_FIELD_NUMBER = 2;
    /**
     * Tag 32 is field 4 with wire type 0, so the repeated 64-bit list is written as one tagged
     * varint per element rather than as a packed block (which would be tag 34); its map default is
     * Long 0L.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new String[] { "rpt_msg_question_info", "uint32_question_list_max_count", "uint32_podium_max_count", "rpt_uint64_uins_on_podium", "uint32_curent_list_count" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, SubCmd0x1RspCurrentInfo.class);
    public final PBRepeatMessageField<PbHandsupEnterClass.QuestionInfo> rpt_msg_question_info = PBField.initRepeatMessage(PbHandsupEnterClass.QuestionInfo.class);
    /**
     * The list holds unsigned 64-bit values in Java Long elements and is built with the uint64
     * repeat helper, so each element is encoded as a uint64.
     */
    public final PBRepeatField<Long> rpt_uint64_uins_on_podium = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    public final PBUInt32Field uint32_curent_list_count = PBField.initUInt32(0);
    public final PBUInt32Field uint32_podium_max_count = PBField.initUInt32(0);
    public final PBUInt32Field uint32_question_list_max_count = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x2ReqCourseInfo
    extends MessageMicro<SubCmd0x2ReqCourseInfo>
  {
    public static final int UINT32_TERMID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_termid" }, new Object[] { Integer.valueOf(0) }, SubCmd0x2ReqCourseInfo.class);
    public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
  }
  
  public static final class SubCmd0x2RspCourseInfo
    extends MessageMicro<SubCmd0x2RspCourseInfo>
  {
    public static final int STR_TITLE_FIELD_NUMBER = 2;
    public static final int STR_URL_FIELD_NUMBER = 1;
    /**
     * Both fields are strings, so both tags carry wire type 2: 10 for str_url at field 1 and 18
     * for str_title at field 2.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "str_url", "str_title" }, new Object[] { "", "" }, SubCmd0x2RspCourseInfo.class);
    public final PBStringField str_title = PBField.initString("");
    public final PBStringField str_url = PBField.initString("");
  }

  /**
   * The outer request that carries a serialized ReqBody. Its field number is not known from the
   * code, so req_body is numbered 1.
   */
  public static final class OnlineOptReq extends MessageMicro<OnlineOptReq> {
    /**
     * The one bytes field defaults to ByteStringMicro.EMPTY; this class holds raw bytes and never
     * refers to ReqBody, so the caller converts a ReqBody to bytes before storing it here.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "req_body" }, new Object[] { ByteStringMicro.EMPTY }, OnlineOptReq.class);
    public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
