/*
 * Declares two protobuf message types for the MessageMicro runtime: an outer message carrying a
 * subcommand number, and a nested message with terminal, user, tip, guid-list and logout fields.
 * Each class builds a static field map from parallel arrays of wire tags, field names and
 * defaults, and its public fields hold the values read or written through that map.
 */
package com.tencent.pbTinyKickOut;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbTinyKickOut {
  private pbTinyKickOut() {}

  public static final class KickUser13010Msg extends MessageMicro<KickUser13010Msg> {
    /**
     * Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. The null default
     * stands for the nested message, and that field is not final, so a decoded or replacement
     * instance can be assigned to it.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_subcmd", "msg_subcmd0x1_terminal_kickout"}, new Object[]{Integer.valueOf(0), null}, KickUser13010Msg.class);
    public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);
    public pbTinyKickOut.SubCmd0x1TerminalKickout msg_subcmd0x1_terminal_kickout = new pbTinyKickOut.SubCmd0x1TerminalKickout();
  }

  public static final class SubCmd0x1TerminalKickout extends MessageMicro<SubCmd0x1TerminalKickout> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 42, 50, 56}, new String[]{"uint32_term_id", "uint64_uid", "tips_msg", "check_tinyguid", "kick_tinyguids", "nokick_tinyguids", "logout"}, new Object[]{Integer.valueOf(0), Long.valueOf(0L), "", Integer.valueOf(0), "", "", Integer.valueOf(0)}, SubCmd0x1TerminalKickout.class);
    public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
    public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);
    public final PBStringField tips_msg = PBField.initString("");
    public final PBUInt32Field check_tinyguid = PBField.initUInt32(0);
    public final PBRepeatField<String> kick_tinyguids = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBRepeatField<String> nokick_tinyguids = PBField.initRepeat(PBStringField.__repeatHelper__);
    public final PBUInt32Field logout = PBField.initUInt32(0);
  }
}
