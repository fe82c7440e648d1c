/*
 * Declares the request and response messages for an app guide call. The request carries a request
 * header and a grade string; the response carries a response header and a uint32 return code. Each
 * message lists its wire tags, field names and defaults in a static field map whose arrays line up
 * by position with its public fields.
 */
package com.tencent.pbappguide;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbAppGuide {
    private PbAppGuide() {
    }

    public static final class AppGuideRsp extends MessageMicro<AppGuideRsp> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int UINT32_RETCODE_FIELD_NUMBER = 2;
        /**
         * Tag 10 is field 1 (10 >> 3) with wire type 2, length-delimited, for the nested header.
         * Tag 16 is field 2 with wire type 0, a varint, for the return code.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"head", "uint32_retcode"}, new Object[]{null, 0}, AppGuideRsp.class);
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        public final PBUInt32Field uint32_retcode = PBField.initUInt32(0);
    }

    public static final class AppGuideReq extends MessageMicro<AppGuideReq> {
        public static final int HEAD_FIELD_NUMBER = 1;
        public static final int STRING_GRADE_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"head", "string_grade"}, new Object[]{null, ""}, AppGuideReq.class);
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public final PBStringField string_grade = PBField.initString("");
    }
}
