/*
 * Protobuf message for a live recommendation push holding a title plus PC and H5 URLs, all strings
 * that default to empty.
 */
package com.tencent.pbliverecommend;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbLiveRecommend {

    private PbLiveRecommend() {
    }

    public static final class MsgBody extends MessageMicro<MsgBody> {

        public static final int TITLE_FIELD_NUMBER = 3;
        public static final int URL_H5_FIELD_NUMBER = 2;
        public static final int URL_PC_FIELD_NUMBER = 1;
        /**
         * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; the map lists them by ascending
         * field number, opposite to the declaration order below.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "url_pc", "url_h5", "title" }, new Object[] { "", "", "" }, MsgBody.class);
        public final PBStringField title = PBField.initString("");
        public final PBStringField url_h5 = PBField.initString("");
        public final PBStringField url_pc = PBField.initString("");
    }
}
