/*
 * A push body for a speaking-mode switch: MsgBody wraps one SubCmd0x1SpeakModeSwitch sub-message,
 * which carries a term id and a type as unsigned 32-bit values.
 */
package com.tencent.pbclassroommodepush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class pbclassroommodepush {

  private pbclassroommodepush() {}

  public static final class MsgBody extends MessageMicro<MsgBody> {
    /**
     * Tag 10 is field 1, an embedded message. The sub-message object exists from construction, so
     * a reader sees its fields as zeros when it was absent.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_subcmd0x1_speak_mode_switch" }, new Object[] { null }, MsgBody.class);
    public SubCmd0x1SpeakModeSwitch msg_subcmd0x1_speak_mode_switch = new SubCmd0x1SpeakModeSwitch();
  }

  public static final class SubCmd0x1SpeakModeSwitch extends MessageMicro<SubCmd0x1SpeakModeSwitch> {
    /**
     * Tags 8 and 16 are fields 1 and 2, varints that default to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_term_id", "uint32_type" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, SubCmd0x1SpeakModeSwitch.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_type = PBField.initUInt32(0);
  }
}
