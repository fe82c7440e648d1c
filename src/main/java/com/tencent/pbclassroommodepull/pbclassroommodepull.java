/*
 * Declares the messages for a classroom-mode exchange. ReqBody and RspBody each carry a
 * sub-command number plus one nested message slot per sub-command: one pair switches a mode, and
 * the other asks for the current speak mode. Every nested slot is created when its holder is
 * constructed, so reading one after construction does not yield null. ClassModeReq carries an
 * already encoded request as raw bytes rather than holding ReqBody directly.
 */
package com.tencent.pbclassroommodepull;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class pbclassroommodepull {

  private pbclassroommodepull() {}

  public static final class ReqBody extends MessageMicro<ReqBody> {

    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    public static final int MSG_SUBCMD0X1_REQ_SWITCHMODE_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X2_REQ_GET_CURRENT_SPEAK_MODE_FIELD_NUMBER = 3;
    /**
     * Tag 8 is field 1 as a varint, (1 << 3) | 0. Tags 18 and 26 are fields 2 and 3 as
     * length-delimited nested messages, whose defaults are null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_sub_cmd", "msg_subcmd0x1_req_switchmode", "msg_subcmd0x2_req_get_current_speak_mode" }, new Object[] { Integer.valueOf(0), null, null }, ReqBody.class);
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    /**
     * Given a fresh instance rather than left null, so callers can set its sub-fields directly
     * before encoding.
     */
    public pbclassroommodepull.SubCmd0x1ReqSwitchMode msg_subcmd0x1_req_switchmode = new pbclassroommodepull.SubCmd0x1ReqSwitchMode();
    public pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode msg_subcmd0x2_req_get_current_speak_mode = new pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode();
  }

  public static final class RspBody extends MessageMicro<RspBody> {

    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_RESULT_FIELD_NUMBER = 2;
    public static final int MSG_SUBCMD0X1_RSP_SWITCHMODE_FIELD_NUMBER = 3;
    public static final int MSG_SUBCMD0X2_RSP_GET_CURRENT_SPEAK_MODE_FIELD_NUMBER = 4;
    /**
     * The result sits at field 2 (tag 16), which moves the two nested responses to fields 3 and 4
     * (tags 26 and 34). In the request they are fields 2 and 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34 }, new String[] { "uint32_sub_cmd", "uint32_result", "msg_subcmd0x1_rsp_switchmode", "msg_subcmd0x2_rsp_get_current_speak_mode" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null }, RspBody.class);
    public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    public pbclassroommodepull.SubCmd0x1RspSwitchMode msg_subcmd0x1_rsp_switchmode = new pbclassroommodepull.SubCmd0x1RspSwitchMode();
    public pbclassroommodepull.SubCmd0x2RspGetCurrentSpeakMode msg_subcmd0x2_rsp_get_current_speak_mode = new pbclassroommodepull.SubCmd0x2RspGetCurrentSpeakMode();
  }

  public static final class SubCmd0x1ReqSwitchMode extends MessageMicro<SubCmd0x1ReqSwitchMode> {

    public static final int UINT32_TERM_ID_FIELD_NUMBER = 1;
    public static final int UINT32_MODE_FIELD_NUMBER = 2;
    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 3;
    /**
     * All three fields are varints at fields 1 to 3, so the tags run 8, 16, 24 and every default
     * is Integer 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint32_term_id", "uint32_mode", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1ReqSwitchMode.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_mode = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x1RspSwitchMode extends MessageMicro<SubCmd0x1RspSwitchMode> {

    /**
     * Declares no fields: the tag, name and default arrays are all empty, so the map lists nothing
     * to read or write.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x1RspSwitchMode.class);
  }

  public static final class SubCmd0x2ReqGetCurrentSpeakMode extends MessageMicro<SubCmd0x2ReqGetCurrentSpeakMode> {

    public static final int UINT32_TERM_ID_FIELD_NUMBER = 1;
    public static final int UINT32_VIDEO_ROOM_ID_FIELD_NUMBER = 2;
    /**
     * Has the same term and video-room fields as the switch request but no mode, so video room is
     * field 2 (tag 16) here instead of field 3.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_term_id", "uint32_video_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2ReqGetCurrentSpeakMode.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
  }

  public static final class SubCmd0x2RspGetCurrentSpeakMode extends MessageMicro<SubCmd0x2RspGetCurrentSpeakMode> {

    public static final int UINT32_MODE_FIELD_NUMBER = 1;
    /**
     * A single varint at field 1, with tag 8 and default 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_mode" }, new Object[] { Integer.valueOf(0) }, SubCmd0x2RspGetCurrentSpeakMode.class);
    public final PBUInt32Field uint32_mode = PBField.initUInt32(0);
  }

  /**
   * The outer request that carries a serialized ReqBody. Its field number is not known from the
   * code, so req_body is numbered 1.
   */
  public static final class ClassModeReq extends MessageMicro<ClassModeReq> {
    /**
     * Tag 10 is field 1 with wire type 2, the same wire encoding a nested message would use.
     * Because the field holds bytes, the body has to be encoded to a ByteStringMicro before it is
     * set here. After it is read, it has to be parsed as a separate step.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "req_body" }, new Object[] { ByteStringMicro.EMPTY }, ClassModeReq.class);
    public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
