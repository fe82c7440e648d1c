/*
 * Declares the request and response messages for fetching live and playback credit. The request
 * carries four 64-bit ids, and the response returns two 64-bit credit amounts, each paired with a
 * 32-bit show value. Each class only holds fields, laid out by its static field map.
 */
package com.tencent.pbstudycredit;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbStudyCredit {

    /**
     * Only a namespace for the nested message types; the private constructor blocks instances.
     */
    private PbStudyCredit() {
    }

    public static final class GetLivePlaybackCreditRsp extends MessageMicro<GetLivePlaybackCreditRsp> {
        /**
         * The three arrays are parallel, so entry i gives the tag, name and default of the i-th
         * field. Each tag is field number times 8 plus wire type 0 (varint), so for example
         * attend_credit is 3*8+0 = 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"live_credit", "live_credit_show", "attend_credit", "attend_credit_show"}, new Object[]{Long.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0)}, GetLivePlaybackCreditRsp.class);

        /**
         * These numbers must agree with the tags in the map above, so changing a field means
         * updating both places.
         */
        public static final int LIVE_CREDIT_FIELD_NUMBER = 1;
        public static final int LIVE_CREDIT_SHOW_FIELD_NUMBER = 2;
        public static final int ATTEND_CREDIT_FIELD_NUMBER = 3;
        public static final int ATTEND_CREDIT_SHOW_FIELD_NUMBER = 4;

        public final PBUInt64Field live_credit = PBField.initUInt64(0L);
        public final PBUInt32Field live_credit_show = PBField.initUInt32(0);
        public final PBUInt64Field attend_credit = PBField.initUInt64(0L);
        public final PBUInt32Field attend_credit_show = PBField.initUInt32(0);
    }

    public static final class GetLivePlaybackCreditReq extends MessageMicro<GetLivePlaybackCreditReq> {

        /**
         * Four varint tags as in the response map, with every default 0L boxed to Long to match
         * the 64-bit fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"course_id", "term_id", "lesson_id", "class_id"}, new Object[]{0L, 0L, 0L, 0L}, GetLivePlaybackCreditReq.class);

        public static final int COURSE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int LESSON_ID_FIELD_NUMBER = 3;
        public static final int CLASS_ID_FIELD_NUMBER = 4;

        public final PBUInt64Field course_id = PBField.initUInt64(0L);
        public final PBUInt64Field term_id = PBField.initUInt64(0L);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
        public final PBUInt64Field class_id = PBField.initUInt64(0L);

    }
}
