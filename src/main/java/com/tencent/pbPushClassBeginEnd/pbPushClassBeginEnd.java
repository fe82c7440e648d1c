/*
 * Declares the protobuf schema for a pushed body that carries a sub-command number and two
 * embedded messages for class attendance and class-over events. MsgBody holds uint32_subcmd along
 * with SubCmd0x1PushAttendClass and SubCmd0x2PushClassOver. Both embedded messages share the uin,
 * term id and video room id names but do not give them the same field numbers. No *_FIELD_NUMBER
 * constants are declared here, so the tags in each field map are the only record of the numbering.
 */
package com.tencent.pbPushClassBeginEnd;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbPushClassBeginEnd
{
  private pbPushClassBeginEnd() {}

  public static final class MsgBody extends MessageMicro<MsgBody>
  {
    /**
     * Tags 18 and 26 are fields 2 and 3 with wire type 2, so each sub-message is length-delimited,
     * and their defaults are null. MsgBody itself does not tie the uint32_subcmd value to either
     * sub-message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint32_subcmd", "msg_subcmd0x1_push_attendclass", "msg_subcmd0x2_push_classover" }, new Object[] { Integer.valueOf(0), null, null }, MsgBody.class);
    /**
     * Unlike the PBField members, both sub-message fields are not final and each starts as a new
     * empty instance, so it can be replaced whole or filled in place.
     */
    public pbPushClassBeginEnd.SubCmd0x1PushAttendClass msg_subcmd0x1_push_attendclass = new pbPushClassBeginEnd.SubCmd0x1PushAttendClass();
    public pbPushClassBeginEnd.SubCmd0x2PushClassOver msg_subcmd0x2_push_classover = new pbPushClassBeginEnd.SubCmd0x2PushClassOver();
    public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);
  }

  public static final class SubCmd0x1PushAttendClass extends MessageMicro<SubCmd0x1PushAttendClass>
  {
    /**
     * All five fields are varints numbered 1 to 5, with a Long default for uint64_uin and Integer
     * defaults for the four uint32 fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint64_uin", "uint32_term_id", "uint32_class_time", "uint32_timeout", "uint32_video_room_id" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1PushAttendClass.class);
    public final PBUInt32Field uint32_class_time = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_timeout = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
  }

  public static final class SubCmd0x2PushClassOver extends MessageMicro<SubCmd0x2PushClassOver>
  {
    /**
     * Here uint32_video_room_id is field 3 (tag 24) rather than field 5 as in
     * SubCmd0x1PushAttendClass, and operator_reason takes field 4 (tag 32).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_uin", "uint32_term_id", "uint32_video_room_id", "operator_reason" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x2PushClassOver.class);
    public final PBUInt32Field operator_reason = PBField.initUInt32(0);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
  }
}
