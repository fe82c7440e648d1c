/*
 * Defines the protocol-buffer messages for one request and response exchange, built on the
 * MessageMicro library: raising and cancelling hands, answering, earphone state, mode switching
 * and reading the current question list. A request envelope holds a sub-command number, a business
 * type and one slot per sub-command from 0x1 to 0x8. Each slot is a nested request message. The
 * response envelope mirrors this with a signed result code and one nested reply per sub-command.
 * Each message class pairs its public field objects with a static field map whose tags, names and
 * defaults line up by position. Each tag follows the protobuf key rule: field number shifted left
 * by three, ORed with the wire type.
 */
package com.tencent.pbtxcloudhandsup;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder for the message classes and the two mode constants; every member is static, so the class
 * is never needed as an object.
 */
public final class pbtxcloudhandsup {

    // 消息体定义

  public static final int MODE_OFF = 0;
  /**
   * The uint32_mode fields below default to 0, the same number as MODE_OFF.
   */
  public static final int MODE_ON = 1;

  /**
   * Private so the holder cannot be created; work with the nested message classes instead.
   */
  private pbtxcloudhandsup() {}

  /**
   * Request envelope: uint32_sub_cmd names the operation, and fields 3 to 10 hold one nested
   * request per sub-command 0x1 to 0x8, so the sub-command value plus 2 gives the slot's field
   * number (0x5 maps to field 7). Nothing in this class checks that the filled slot matches
   * uint32_sub_cmd.
   */
  public static final class TxcloudHandsupReqBody
      extends MessageMicro<TxcloudHandsupReqBody> {
    public TxcloudHandsupReqBody() {}
    /**
     * These FIELD_NUMBER constants are the wire numbers. Changing one breaks compatibility with
     * the peer without any compile error.
     */
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_sub_cmd =
      PBField.initUInt32(0);

    public static final int BUSS_TYPE_FIELD_NUMBER = 2;
    /**
     * Declared as an enum field but initialised with the raw int 0; its allowed values are not
     * listed in this code, and the field map stores its default as 0.
     */
    public final PBEnumField buss_type =
      PBField.initEnum(0);

    public static final int MSG_SUBCMD0X1_REQ_CHANGESTATUS_FIELD_NUMBER = 3;
    /**
     * Nested message fields are not final, unlike the scalar fields, so a whole sub-message can be
     * replaced by assignment. Each starts as a fresh empty instance rather than null.
     */
    public pbtxcloudhandsup.TxSubCmd0x1ReqChangeStatus msg_subcmd0x1_req_changestatus =
      new pbtxcloudhandsup.TxSubCmd0x1ReqChangeStatus();

    public static final int MSG_SUBCMD0X2_REQ_ANSWER_FIELD_NUMBER = 4;
    public pbtxcloudhandsup.TxSubCmd0x2ReqAnswer msg_subcmd0x2_req_answer =
      new pbtxcloudhandsup.TxSubCmd0x2ReqAnswer();

    public static final int MSG_SUBCMD0X3_REQ_FINISHANWSER_FIELD_NUMBER = 5;
    public pbtxcloudhandsup.TxSubCmd0x3ReqFinishAnswer msg_subcmd0x3_req_finishanwser =
      new pbtxcloudhandsup.TxSubCmd0x3ReqFinishAnswer();

    public static final int MSG_SUBCMD0X4_REQ_CANCELHANDUP_FIELD_NUMBER = 6;
    public pbtxcloudhandsup.TxSubCmd0x4ReqCancelHandup msg_subcmd0x4_req_cancelhandup =
      new pbtxcloudhandsup.TxSubCmd0x4ReqCancelHandup();

    public static final int MSG_SUBCMD0X5_REQ_FINISHALLANSWER_FIELD_NUMBER = 7;
    public pbtxcloudhandsup.TxSubCmd0x5ReqFinishAllAnswer msg_subcmd0x5_req_finishallanswer =
      new pbtxcloudhandsup.TxSubCmd0x5ReqFinishAllAnswer();

    public static final int MSG_SUBCMD0X6_REQ_EARPHONE_FIELD_NUMBER = 8;
    public pbtxcloudhandsup.TxSubCmd0x6ReqEarPhone msg_subcmd0x6_req_earphone =
      new pbtxcloudhandsup.TxSubCmd0x6ReqEarPhone();

    public static final int MSG_SUBCMD0X7_REQ_SWITCHMODE_FIELD_NUMBER = 9;
    public pbtxcloudhandsup.TxSubCmd0x7ReqSwitchMode msg_subcmd0x7_req_switchmode =
      new pbtxcloudhandsup.TxSubCmd0x7ReqSwitchMode();

    public static final int MSG_SUBCMD0X8_REQ_CURRENTINFO_FIELD_NUMBER = 10;
    public pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo msg_subcmd0x8_req_currentinfo =
      new pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo();

    /**
     * The three arrays are parallel by index: tag, field name, default. Scalars use varint tags,
     * such as 8 = (1 << 3) | 0 and 16 = (2 << 3) | 0. Nested slots use wire type 2, from 26 = (3
     * << 3) | 2 up to 82 = (10 << 3) | 2, and take null as their default. The name strings spell
     * the Java field names exactly, so a new or renamed field needs matching entries at the same
     * position in all three arrays.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 26, 34, 42, 50, 58, 66, 74, 82
        },
        new java.lang.String[] {
          "uint32_sub_cmd", "buss_type", "msg_subcmd0x1_req_changestatus", "msg_subcmd0x2_req_answer", "msg_subcmd0x3_req_finishanwser", "msg_subcmd0x4_req_cancelhandup", "msg_subcmd0x5_req_finishallanswer", "msg_subcmd0x6_req_earphone", "msg_subcmd0x7_req_switchmode", "msg_subcmd0x8_req_currentinfo"
        },
        new java.lang.Object[] {
          0, 0, null, null, null, null, null, null, null, null
        },
        TxcloudHandsupReqBody.class);
  }

  /**
   * Request for sub-command 0x8, filling slot field 10 of the envelope; all three fields are
   * uint32 varints defaulting to 0.
   */
  public static final class TxSubCmd0x8ReqCurrentInfo
      extends MessageMicro<TxSubCmd0x8ReqCurrentInfo> {
    public TxSubCmd0x8ReqCurrentInfo() {}
    public static final int UINT32_TERMID_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_ONLY_NEED_SELF_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_only_need_self =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * Tags 8, 16 and 24 are fields 1, 2 and 3, each shifted left by three with wire type 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint32_termid", "uint32_only_need_self", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0, 0, 0
        },
        TxSubCmd0x8ReqCurrentInfo.class);
  }

  /**
   * Request for sub-command 0x7, filling slot field 9. No check here limits uint32_mode to the
   * MODE_OFF and MODE_ON values.
   */
  public static final class TxSubCmd0x7ReqSwitchMode
      extends MessageMicro<TxSubCmd0x7ReqSwitchMode> {
    public TxSubCmd0x7ReqSwitchMode() {}
    public static final int UINT32_MODE_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_mode =
      PBField.initUInt32(0);

    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * Same 8/16/24 tag layout as the other three-field requests, but field 1 here is the mode, not
     * the terminal id, so these layouts are not interchangeable by position.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint32_mode", "uint32_termid", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0, 0, 0
        },
        TxSubCmd0x7ReqSwitchMode.class);
  }

  /**
   * Request for sub-command 0x6, filling slot field 8; its counterpart in the response envelope is
   * TxSubCmd0x6RspFinishEarPhone.
   */
  public static final class TxSubCmd0x6ReqEarPhone
      extends MessageMicro<TxSubCmd0x6ReqEarPhone> {
    public TxSubCmd0x6ReqEarPhone() {}
    public static final int UINT32_TERMID_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_STATUS_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_status =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * Field order here is term id, then status, then room id; the 0x1 request carries its own
     * separate earphone status at field 13.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint32_termid", "uint32_status", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0, 0, 0
        },
        TxSubCmd0x6ReqEarPhone.class);
  }

  /**
   * Request for sub-command 0x5, filling slot field 7. Unlike the 0x2 to 0x4 requests, it carries
   * a uint32_seq and no 64-bit uin, so field 1 is the uint32 term id here.
   */
  public static final class TxSubCmd0x5ReqFinishAllAnswer
      extends MessageMicro<TxSubCmd0x5ReqFinishAllAnswer> {
    public TxSubCmd0x5ReqFinishAllAnswer() {}
    public static final int UINT32_TERMID_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_SEQ_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_seq =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * All three defaults are Integer 0 because every field is uint32; there is no long default as
     * in the uin-bearing requests.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint32_termid", "uint32_seq", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0, 0, 0
        },
        TxSubCmd0x5ReqFinishAllAnswer.class);
  }

  /**
   * Requests 0x2, 0x3 and 0x4 share one layout: a uint64 uin at field 1, then term id and room id.
   * They differ only in the envelope slot they fill: 4, 5 and 6.
   */
  public static final class TxSubCmd0x4ReqCancelHandup
      extends MessageMicro<TxSubCmd0x4ReqCancelHandup> {
    public TxSubCmd0x4ReqCancelHandup() {}
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field uint64_uin =
      PBField.initUInt64(0L);

    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * The 0L default gives uint64_uin a Long default, matching PBUInt64Field, while the uint32
     * fields keep Integer 0 defaults; mixing these up would put the wrong boxed type in the map.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint64_uin", "uint32_termid", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0L, 0, 0
        },
        TxSubCmd0x4ReqCancelHandup.class);
  }

  /**
   * Request for sub-command 0x3, filling envelope slot field 5, with the same three-field layout
   * as the 0x2 and 0x4 requests.
   */
  public static final class TxSubCmd0x3ReqFinishAnswer
      extends MessageMicro<TxSubCmd0x3ReqFinishAnswer> {
    public TxSubCmd0x3ReqFinishAnswer() {}
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field uint64_uin =
      PBField.initUInt64(0L);

    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint64_uin", "uint32_termid", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0L, 0, 0
        },
        TxSubCmd0x3ReqFinishAnswer.class);
  }

  /**
   * Request for sub-command 0x2, filling envelope slot field 4; the uin identifies whom the
   * request concerns, alongside term id and room id.
   */
  public static final class TxSubCmd0x2ReqAnswer
      extends MessageMicro<TxSubCmd0x2ReqAnswer> {
    public TxSubCmd0x2ReqAnswer() {}
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field uint64_uin =
      PBField.initUInt64(0L);

    public static final int UINT32_TERMID_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24
        },
        new java.lang.String[] {
          "uint64_uin", "uint32_termid", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0L, 0, 0
        },
        TxSubCmd0x2ReqAnswer.class);
  }

  /**
   * The largest request, sub-command 0x1 in slot field 3. It carries status, question text,
   * identity and display fields, mode, earphone status and room id. Its three string fields start
   * as empty strings, not null.
   */
  public static final class TxSubCmd0x1ReqChangeStatus
      extends MessageMicro<TxSubCmd0x1ReqChangeStatus> {
    public TxSubCmd0x1ReqChangeStatus() {}
    public static final int UINT32_STATUS_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_status =
      PBField.initUInt32(0);

    public static final int STR_QUESTION_FIELD_NUMBER = 2;
    public final PBStringField str_question =
      PBField.initString("");

    public static final int UINT32_TERMID_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_termid =
      PBField.initUInt32(0);

    public static final int UINT32_SEQ_FIELD_NUMBER = 4;
    public final PBUInt32Field uint32_seq =
      PBField.initUInt32(0);

    public static final int UINT32_SESSIONID_FIELD_NUMBER = 5;
    public final PBUInt32Field uint32_sessionid =
      PBField.initUInt32(0);

    public static final int STR_NICK_FIELD_NUMBER = 6;
    public final PBStringField str_nick =
      PBField.initString("");

    public static final int UINT32_ROLE_FIELD_NUMBER = 7;
    public final PBUInt32Field uint32_role =
      PBField.initUInt32(0);

    public static final int UINT32_SEX_FIELD_NUMBER = 8;
    public final PBUInt32Field uint32_sex =
      PBField.initUInt32(0);

    public static final int UINT32_LABEL_FIELD_NUMBER = 9;
    public final PBUInt32Field uint32_label =
      PBField.initUInt32(0);

    public static final int STR_REMARK_FIELD_NUMBER = 10;
    public final PBStringField str_remark =
      PBField.initString("");

    public static final int UINT32_MODE_FIELD_NUMBER = 11;
    public final PBUInt32Field uint32_mode =
      PBField.initUInt32(0);

    public static final int UINT32_UID_TYPE_FIELD_NUMBER = 12;
    public final PBUInt32Field uint32_uid_type =
      PBField.initUInt32(0);

    public static final int UINT32_EAR_PHONE_STATUS_FIELD_NUMBER = 13;
    public final PBUInt32Field uint32_ear_phone_status =
      PBField.initUInt32(0);

    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 14;
    public final PBUInt32Field uint32_video_room_id =
      PBField.initUInt32(0);

    /**
     * String fields use wire type 2: str_question at field 2 is (2 << 3) | 2 = 18, str_nick at 6
     * is 50, and str_remark at 10 is 82. The rest are varints, such as 112 = (14 << 3) | 0 for the
     * room id. The defaults array mixes "" and 0 in the same order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 18, 24, 32, 40, 50, 56, 64, 72, 82, 88, 96, 104, 112
        },
        new java.lang.String[] {
          "uint32_status", "str_question", "uint32_termid", "uint32_seq", "uint32_sessionid", "str_nick", "uint32_role", "uint32_sex", "uint32_label", "str_remark", "uint32_mode", "uint32_uid_type", "uint32_ear_phone_status", "uint32_video_room_id"
        },
        new java.lang.Object[] {
          0, "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, 0, 0
        },
        TxSubCmd0x1ReqChangeStatus.class);
  }

  /**
   * Response envelope mirroring the request: the same sub-command numbering and the same slot
   * numbers 3 to 10. The request's buss_type at field 2 is replaced by int32_result.
   */
  public static final class TxcloudHandsupRspBody
      extends MessageMicro<TxcloudHandsupRspBody> {
    public TxcloudHandsupRspBody() {}
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_sub_cmd =
      PBField.initUInt32(0);

    public static final int INT32_RESULT_FIELD_NUMBER = 2;
    /**
     * The only signed scalar in this file, so negative codes can be carried; which values mean
     * success is not defined here.
     */
    public final PBInt32Field int32_result =
      PBField.initInt32(0);

    public static final int MSG_SUBCMD0X1_RSP_CHANGESTATUS_FIELD_NUMBER = 3;
    public pbtxcloudhandsup.TxSubCmd0x1RspChangeStatus msg_subcmd0x1_rsp_changestatus =
      new pbtxcloudhandsup.TxSubCmd0x1RspChangeStatus();

    public static final int MSG_SUBCMD0X2_RSP_ANSWER_FIELD_NUMBER = 4;
    public pbtxcloudhandsup.TxSubCmd0x2RspAnswer msg_subcmd0x2_rsp_answer =
      new pbtxcloudhandsup.TxSubCmd0x2RspAnswer();

    public static final int MSG_SUBCMD0X3_RSP_FINISHANWSER_FIELD_NUMBER = 5;
    public pbtxcloudhandsup.TxSubCmd0x3RspFinishAnswer msg_subcmd0x3_rsp_finishanwser =
      new pbtxcloudhandsup.TxSubCmd0x3RspFinishAnswer();

    public static final int MSG_SUBCMD0X4_RSP_CANCELHANDUP_FIELD_NUMBER = 6;
    public pbtxcloudhandsup.TxSubCmd0x4RspCancelHandup msg_subcmd0x4_rsp_cancelhandup =
      new pbtxcloudhandsup.TxSubCmd0x4RspCancelHandup();

    public static final int MSG_SUBCMD0X5_RSP_FINISHALLANSWER_FIELD_NUMBER = 7;
    public pbtxcloudhandsup.TxSubCmd0x5RspFinishAllAnswer msg_subcmd0x5_rsp_finishallanswer =
      new pbtxcloudhandsup.TxSubCmd0x5RspFinishAllAnswer();

    public static final int MSG_SUBCMD0X6_RSP_EARPHONE_FIELD_NUMBER = 8;
    /**
     * Slot 8 holds the class named TxSubCmd0x6RspFinishEarPhone, while the constant and field keep
     * the plain earphone name used on the request side.
     */
    public pbtxcloudhandsup.TxSubCmd0x6RspFinishEarPhone msg_subcmd0x6_rsp_earphone =
      new pbtxcloudhandsup.TxSubCmd0x6RspFinishEarPhone();

    public static final int MSG_SUBCMD0X7_RSP_SWITCHMODE_FIELD_NUMBER = 9;
    public pbtxcloudhandsup.TxSubCmd0x7RspSwitchMode msg_subcmd0x7_rsp_switchmode =
      new pbtxcloudhandsup.TxSubCmd0x7RspSwitchMode();

    public static final int MSG_SUBCMD0X8_RSP_CURRENTINFO_FIELD_NUMBER = 10;
    public pbtxcloudhandsup.TxSubCmd0x8RspCurrentInfo msg_subcmd0x8_rsp_currentinfo =
      new pbtxcloudhandsup.TxSubCmd0x8RspCurrentInfo();

    /**
     * Same tag list as the request envelope: 8 and 16 are varints, and 26 to 82 are the message
     * slots for fields 3 to 10.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 26, 34, 42, 50, 58, 66, 74, 82
        },
        new java.lang.String[] {
          "uint32_sub_cmd", "int32_result", "msg_subcmd0x1_rsp_changestatus", "msg_subcmd0x2_rsp_answer", "msg_subcmd0x3_rsp_finishanwser", "msg_subcmd0x4_rsp_cancelhandup", "msg_subcmd0x5_rsp_finishallanswer", "msg_subcmd0x6_rsp_earphone", "msg_subcmd0x7_rsp_switchmode", "msg_subcmd0x8_rsp_currentinfo"
        },
        new java.lang.Object[] {
          0, 0, null, null, null, null, null, null, null, null
        },
        TxcloudHandsupRspBody.class);
  }

  /**
   * Reply to sub-command 0x8. It holds a list of TxQuestionInfo entries, two maximum counts, the
   * uins on the podium, a current list count, and a single uin with its question text.
   */
  public static final class TxSubCmd0x8RspCurrentInfo
      extends MessageMicro<TxSubCmd0x8RspCurrentInfo> {
    public TxSubCmd0x8RspCurrentInfo() {}
    public static final int RPT_MSG_QUESTION_INFO_FIELD_NUMBER = 1;
    /**
     * Repeated message field with tag 10 = (1 << 3) | 2 and a null default slot in the map; each
     * element is a complete TxQuestionInfo.
     */
    public final PBRepeatMessageField<TxQuestionInfo> rpt_msg_question_info =
      PBField.initRepeatMessage(TxQuestionInfo.class);

    public static final int UINT32_QUESTION_LIST_MAX_COUNT_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_question_list_max_count =
      PBField.initUInt32(0);

    public static final int UINT32_PODIUM_MAX_COUNT_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_podium_max_count =
      PBField.initUInt32(0);

    public static final int RPT_UINT64_UINS_ON_PODIUM_FIELD_NUMBER = 4;
    /**
     * Repeated uint64 built with the PBUInt64Field repeat helper. Its tag 32 = (4 << 3) | 0
     * carries wire type 0, the unpacked varint form, and its default slot holds 0L as the element
     * default.
     */
    public final PBRepeatField<java.lang.Long> rpt_uint64_uins_on_podium =
      PBField.initRepeat(PBUInt64Field.__repeatHelper__);

    public static final int UINT32_CURENT_LIST_COUNT_FIELD_NUMBER = 5;
    public final PBUInt32Field uint32_curent_list_count =
      PBField.initUInt32(0);

    public static final int UINT64_UIN_FIELD_NUMBER = 6;
    public final PBUInt64Field uint64_uin =
      PBField.initUInt64(0L);

    public static final int STR_QUESTION_FIELD_NUMBER = 7;
    public final PBStringField str_question =
      PBField.initString("");

    /**
     * Tag 10 is the repeated message; 16, 24, 32, 40 and 48 are varints at fields 2 to 6; and 58 =
     * (7 << 3) | 2 is the string str_question.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          10, 16, 24, 32, 40, 48, 58
        },
        new java.lang.String[] {
          "rpt_msg_question_info", "uint32_question_list_max_count", "uint32_podium_max_count", "rpt_uint64_uins_on_podium", "uint32_curent_list_count", "uint64_uin", "str_question"
        },
        new java.lang.Object[] {
          null, 0, 0, 0L, 0, 0L, ""
        },
        TxSubCmd0x8RspCurrentInfo.class);
  }

  /**
   * Six replies, 0x2 through 0x7, declare no fields. Their field maps are three empty arrays, so
   * an instance has no payload of its own.
   */
  public static final class TxSubCmd0x7RspSwitchMode
      extends MessageMicro<TxSubCmd0x7RspSwitchMode> {
    public TxSubCmd0x7RspSwitchMode() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x7RspSwitchMode.class);
  }

  /**
   * Fills response slot field 8. Like the replies around it, its field map is empty.
   */
  public static final class TxSubCmd0x6RspFinishEarPhone
      extends MessageMicro<TxSubCmd0x6RspFinishEarPhone> {
    public TxSubCmd0x6RspFinishEarPhone() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x6RspFinishEarPhone.class);
  }

  /**
   * Reply to the 0x5 request, filling response slot field 7; it holds no data beyond what the
   * envelope carries.
   */
  public static final class TxSubCmd0x5RspFinishAllAnswer
      extends MessageMicro<TxSubCmd0x5RspFinishAllAnswer> {
    public TxSubCmd0x5RspFinishAllAnswer() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x5RspFinishAllAnswer.class);
  }

  /**
   * Reply to the 0x4 request, filling response slot field 6, with an empty field map.
   */
  public static final class TxSubCmd0x4RspCancelHandup
      extends MessageMicro<TxSubCmd0x4RspCancelHandup> {
    public TxSubCmd0x4RspCancelHandup() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x4RspCancelHandup.class);
  }

  /**
   * Reply to the 0x3 request, filling response slot field 5, with an empty field map.
   */
  public static final class TxSubCmd0x3RspFinishAnswer
      extends MessageMicro<TxSubCmd0x3RspFinishAnswer> {
    public TxSubCmd0x3RspFinishAnswer() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x3RspFinishAnswer.class);
  }

  /**
   * Reply to the 0x2 request, filling response slot field 4; it holds no data beyond what the
   * envelope carries.
   */
  public static final class TxSubCmd0x2RspAnswer
      extends MessageMicro<TxSubCmd0x2RspAnswer> {
    public TxSubCmd0x2RspAnswer() {}
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
        },
        new java.lang.String[] {
        },
        new java.lang.Object[] {
        },
        TxSubCmd0x2RspAnswer.class);
  }

  /**
   * Besides the 0x8 reply, the only reply with content: a single uint32_rank with tag 8 = (1 << 3)
   * | 0.
   */
  public static final class TxSubCmd0x1RspChangeStatus
      extends MessageMicro<TxSubCmd0x1RspChangeStatus> {
    public TxSubCmd0x1RspChangeStatus() {}
    public static final int UINT32_RANK_FIELD_NUMBER = 1;
    public final PBUInt32Field uint32_rank =
      PBField.initUInt32(0);

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8
        },
        new java.lang.String[] {
          "uint32_rank"
        },
        new java.lang.Object[] {
          0
        },
        TxSubCmd0x1RspChangeStatus.class);
  }

  /**
   * One entry of the 0x8 reply's question list, describing one uin with status, rank, display
   * fields, question text, role and mode. Its field numbers differ from the 0x1 request even where
   * names match: str_question is 9 here but 2 there, and uint32_role is 10 here but 7 there.
   * Values must therefore be copied by name, not by number.
   */
  public static final class TxQuestionInfo
      extends MessageMicro<TxQuestionInfo> {
    public TxQuestionInfo() {}
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    public final PBUInt64Field uint64_uin =
      PBField.initUInt64(0L);

    public static final int UINT32_STATUS_FIELD_NUMBER = 2;
    public final PBUInt32Field uint32_status =
      PBField.initUInt32(0);

    public static final int UINT32_RANK_FIELD_NUMBER = 3;
    public final PBUInt32Field uint32_rank =
      PBField.initUInt32(0);

    public static final int STR_NICK_FIELD_NUMBER = 4;
    public final PBStringField str_nick =
      PBField.initString("");

    public static final int UINT32_SEX_FIELD_NUMBER = 5;
    public final PBUInt32Field uint32_sex =
      PBField.initUInt32(0);

    public static final int UINT32_LABEL_FIELD_NUMBER = 6;
    public final PBUInt32Field uint32_label =
      PBField.initUInt32(0);

    public static final int STR_REMARK_FIELD_NUMBER = 7;
    public final PBStringField str_remark =
      PBField.initString("");

    public static final int UINT32_UID_TYPE_FIELD_NUMBER = 8;
    public final PBUInt32Field uint32_uid_type =
      PBField.initUInt32(0);

    public static final int STR_QUESTION_FIELD_NUMBER = 9;
    public final PBStringField str_question =
      PBField.initString("");

    public static final int UINT32_ROLE_FIELD_NUMBER = 10;
    public final PBUInt32Field uint32_role =
      PBField.initUInt32(0);

    public static final int UINT32_MODE_FIELD_NUMBER = 11;
    public final PBUInt32Field uint32_mode =
      PBField.initUInt32(0);

    /**
     * Wire types follow the field kinds: 34 = (4 << 3) | 2 for str_nick, 58 for str_remark at
     * field 7, and 74 for str_question at field 9. The uint64 uin at field 1 carries a 0L default,
     * while the other varints carry 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
        new int[] {
          8, 16, 24, 34, 40, 48, 58, 64, 74, 80, 88
        },
        new java.lang.String[] {
          "uint64_uin", "uint32_status", "uint32_rank", "str_nick", "uint32_sex", "uint32_label", "str_remark", "uint32_uid_type", "str_question", "uint32_role", "uint32_mode"
        },
        new java.lang.Object[] {
          0L, 0, 0, "", 0, 0, "", 0, "", 0, 0
        },
        TxQuestionInfo.class);
  }
}
