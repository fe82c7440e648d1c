/*
 * Protobuf holders for a live kickout push: MsgBody carries a sub-command number and a nested
 * SubCmd0x1TerminalKickout with a terminal id and a user id. Each class registers wire tags, names
 * and defaults through MessageMicro.initFieldMap alongside its public PB fields.
 */
package com.tencent.pblivekickoffpush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbLiveKickoffPush {

    private PbLiveKickoffPush() {
    }

    public static final class MsgBody extends MessageMicro<MsgBody> {

        public static final int MSG_SUBCMD0X1_TERMINAL_KICKOUT_FIELD_NUMBER = 2;
        public static final int UINT32_SUBCMD_FIELD_NUMBER = 1;
        /**
         * Tag 18 is field 2 with wire type 2 (2<<3|2), so the nested message is length-delimited;
         * its map default is null, while the field itself starts as an empty instance.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint32_subcmd", "msg_subcmd0x1_terminal_kickout" }, new Object[] { Integer.valueOf(0), null }, MsgBody.class);
        public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);
        public PbLiveKickoffPush.SubCmd0x1TerminalKickout msg_subcmd0x1_terminal_kickout = new PbLiveKickoffPush.SubCmd0x1TerminalKickout();
    }

    public static final class SubCmd0x1TerminalKickout extends MessageMicro<SubCmd0x1TerminalKickout> {

        public static final int UINT32_TERM_ID_FIELD_NUMBER = 1;
        public static final int UINT64_UID_FIELD_NUMBER = 2;
        /**
         * Both tags are varints: 8 is field 1 and 16 is field 2 (2<<3|0).
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_term_id", "uint64_uid" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, SubCmd0x1TerminalKickout.class);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_uid = PBField.initUInt64(0L);
    }
}
