/*
 * Defines request and response messages for committing and reading per-user settings held as
 * strings. Each message puts a shared header at field 1: the request header in the two requests
 * and the response header in the two responses. CommitUserSettingReq sends a repeated list of
 * nested Setting key/value pairs, and CommitUserSettingRsp answers with an unsigned result code.
 * GetUserSettingReq sends a repeated list of keys, and GetUserSettingRsp returns a repeated list
 * of plain values with no keys beside them.
 */
package com.tencent.pbcoursemsmnotice;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbCourseMsmNotice {

    private PbCourseMsmNotice() {
    }

    public static final class CommitUserSettingReq extends MessageMicro<CommitUserSettingReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rpt_msg_setting" }, new Object[] { null, null }, CommitUserSettingReq.class);
        public static final int HEAD_FIELD_NUMBER = 1;
        /**
         * Unlike the PBField members, this field is not final and starts as an empty header
         * instance. Tag 10 makes it length-delimited field 1, and it takes a null default in the
         * field map, as embedded messages do here.
         */
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public static final int RPT_MSG_SETTING_FIELD_NUMBER = 2;
        public final PBRepeatMessageField<Setting> rpt_msg_setting = PBField.initRepeatMessage(Setting.class);

        public static final class Setting extends MessageMicro<Setting> {
            /**
             * Key and value are both strings with tags 10 and 18, so an unset pair reads back as
             * two empty strings.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "string_key", "string_value" }, new Object[] { "", "" }, Setting.class);
            public static final int STRING_KEY_FIELD_NUMBER = 1;
            public final PBStringField string_key = PBField.initString("");
            public static final int STRING_VALUE_FIELD_NUMBER = 2;
            public final PBStringField string_value = PBField.initString("");
        }
    }

    public static final class CommitUserSettingRsp extends MessageMicro<CommitUserSettingRsp> {
        /**
         * Field 2 is a varint (tag 16 = 2<<3 | 0). Its default is written as 0, which autoboxes to
         * the same Integer value that Integer.valueOf(0) gives in the other maps.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "head", "uint32_result" }, new Object[] { null, 0 }, CommitUserSettingRsp.class);
        public static final int HEAD_FIELD_NUMBER = 1;
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        public static final int UINT32_RESULT_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    }

    public static final class GetUserSettingReq extends MessageMicro<GetUserSettingReq> {
        /**
         * A repeated string keeps wire type 2, hence tag 18. The default here is "" rather than
         * the null that the repeated message list in CommitUserSettingReq uses.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rpt_string_keys" }, new Object[] { null, "" }, GetUserSettingReq.class);
        public static final int HEAD_FIELD_NUMBER = 1;
        public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
        public static final int RPT_STRING_KEYS_FIELD_NUMBER = 2;
        /**
         * Built from PBStringField's repeat helper, so each key is encoded as its own
         * length-delimited entry under tag 18.
         */
        public final PBRepeatField<String> rpt_string_keys = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class GetUserSettingRsp extends MessageMicro<GetUserSettingRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rpt_string_values" }, new Object[] { null, "" }, GetUserSettingRsp.class);
        public static final int HEAD_FIELD_NUMBER = 1;
        public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
        public static final int RPT_STRING_VALUES_FIELD_NUMBER = 2;
        /**
         * Same encoding as rpt_string_keys: one length-delimited string per element under tag 18.
         */
        public final PBRepeatField<String> rpt_string_values = PBField.initRepeat(PBStringField.__repeatHelper__);
    }
}
