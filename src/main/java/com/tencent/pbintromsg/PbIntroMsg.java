/*
 * Declares one protobuf message on MessageMicro that holds two strings and a uint32 as public PB
 * field objects, with a field map that names them and gives their defaults.
 */
package com.tencent.pbintromsg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class PbIntroMsg {
    private PbIntroMsg() {
    }

    public static final class IntroMsgBody extends MessageMicro<IntroMsgBody> {
        /**
         * Tags 10 and 18 are fields 1 and 2 with wire type 2 (strings), and 24 is field 3 as a
         * varint (3 << 3 | 0).
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {10, 18, 24 },
                new String[] {"poster_page_url", "subscribe_page_url", "lesson_id"},
                new Object[] {"", "", 0},
                IntroMsgBody.class);

        public final PBStringField poster_page_url = PBField.initString("");
        public final PBStringField subscribe_page_url = PBField.initString("");
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
    }
}
