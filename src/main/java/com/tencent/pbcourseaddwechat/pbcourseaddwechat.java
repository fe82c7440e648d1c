/*
 * Holds a single message body, AddFriendMsgBody, carrying one 32-bit and one 64-bit unsigned
 * number registered in a static MessageMicro field map.
 */
package com.tencent.pbcourseaddwechat;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbcourseaddwechat {

    public static final class AddFriendMsgBody extends MessageMicro<AddFriendMsgBody> {

        /**
         * Tags 8 and 16 are fields 1 and 2 as varints; the defaults 0 and 0L must match the 32-bit
         * and 64-bit field kinds at the same positions.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"biz_type", "duration"},
                new Object[]{0, 0L},
                AddFriendMsgBody.class);

        public final PBUInt32Field biz_type = PBField.initUInt32(0);
        public final PBUInt64Field duration = PBField.initUInt64(0L);
    }

    private pbcourseaddwechat() {}
}
