/*
 * Declares the protobuf-micro message classes for red-envelope push payloads: an outer
 * RedEnvelopePushMsgBody that carries a subcmd number plus one nested message slot per
 * sub-command, and the nested begin, end, result, close and ranking-all messages. The result and
 * ranking-all messages embed RedEnvelopeUserInfo records. Each class registers its wire layout
 * once, in a static __fieldMap__ that MessageMicro.initFieldMap builds from parallel arrays of
 * tags, field names and defaults. Each class exposes one public field per entry and holds no logic
 * of its own, so the tag array, the name array and the declared fields must be kept in step by
 * hand.
 */
package com.tencent.pbRedEnvelopePush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Holder class only: the private constructor keeps it from being instantiated, and all content
 * lives in the static nested message classes.
 */
public final class PbRedEnvelopePush {
    private PbRedEnvelopePush() {
    }

    public static final class RedEnvelopePushMsgBody extends MessageMicro<RedEnvelopePushMsgBody> {
        /**
         * These field-number constants mirror the tags in __fieldMap__. A tag is the field number
         * shifted left by three and ORed with the protobuf wire type. So subcmd, number 1 with
         * varint type 0, gets tag 8, and the ranking-all slot, number 6 with length-delimited type
         * 2, gets 6*8+2 = 50.
         */
        public static final int SUBCMD0X1_REDENVELOPE_BEGIN_FIELD_NUMBER = 2;
        public static final int SUBCMD0X2_REDENVELOPE_END_FIELD_NUMBER = 3;
        public static final int SUBCMD0X3_REDENVELOPE_RESULT_FIELD_NUMBER = 4;
        public static final int SUBCMD0X4_REDENVELOPE_CLOSE_FIELD_NUMBER = 5;
        public static final int SUBCMD0X5_REDENVELOPE_RANKING_ALL_FIELD_NUMBER = 6;
        public static final int SUBCMD_FIELD_NUMBER = 1;
        /**
         * Tags, names and defaults are paired by array position. subcmd is the only varint; the
         * five sub-message entries use length-delimited tags 18 through 50 with null defaults.
         * Nothing in this class ties the subcmd value to which slot is filled.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50}, new String[]{"subcmd", "subcmd0x1_redenvelope_begin", "subcmd0x2_redenvelope_end", "subcmd0x3_redenvelope_result", "subcmd0x4_redenvelope_close", "subcmd0x5_redenvelope_ranking_all"}, new Object[]{0, null, null, null, null, null}, RedEnvelopePushMsgBody.class);
        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        /**
         * Message-typed fields are non-final and start as empty instances, so a freshly
         * constructed body reads empty sub-messages rather than null unless a caller assigns null.
         */
        public PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin subcmd0x1_redenvelope_begin = new PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin();
        public PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd subcmd0x2_redenvelope_end = new PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd();
        public PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult subcmd0x3_redenvelope_result = new PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult();
        public PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose subcmd0x4_redenvelope_close = new PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose();
        public PbRedEnvelopePush.SubCmd0x5RedEnvelopeRankingAll subcmd0x5_redenvelope_ranking_all = new PbRedEnvelopePush.SubCmd0x5RedEnvelopeRankingAll();
    }

    public static final class RedEnvelopeUserInfo extends MessageMicro<PbRedEnvelopePush.RedEnvelopeUserInfo> {
        public static final int AMOUNT_FIELD_NUMBER = 4;
        public static final int CLASSNO_FIELD_NUMBER = 3;
        public static final int IMG_URL_FIELD_NUMBER = 7;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        public static final int RANKING_FIELD_NUMBER = 6;
        public static final int TIME_FIELD_NUMBER = 5;
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * Seven fields numbered 1 to 7 in array order. uin and time are uint64 and so get 0L
         * defaults, the other numbers are uint32 with 0, and both strings default to "". This way
         * each boxed default matches its field's value type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48, 58}, new String[]{"uin", "nickname", "classno", "amount", "time", "ranking", "img_url"}, new Object[]{0L, "", 0, 0, 0L, 0, ""}, PbRedEnvelopePush.RedEnvelopeUserInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0);
        public final PBStringField nickname = PBField.initString("");
        public final PBUInt32Field classno = PBField.initUInt32(0);
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public final PBUInt64Field time = PBField.initUInt64(0);
        public final PBUInt32Field ranking = PBField.initUInt32(0);
        public final PBStringField img_url = PBField.initString("");
    }

    public static final class SubCmd0x1RedEnvelopeBegin extends MessageMicro<PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_TYPE_FIELD_NUMBER = 5;
        public static final int TEACHER_NAME_FIELD_NUMBER = 4;
        public static final int TEACHER_UIN_FIELD_NUMBER = 3;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        /**
         * Declaration order below is not tag order; the names array sets the pairing. For example,
         * teacher_name is the fourth entry, so it gets tag 34 = 4*8+2 for a length-delimited
         * string, which agrees with TEACHER_NAME_FIELD_NUMBER 4.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"redenvelope_id", "term_id", "teacher_uin", "teacher_name", "redenvelope_type"}, new Object[]{0, 0, 0L, "", 0}, PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field redenvelope_type = PBField.initUInt32(0);
        public final PBStringField teacher_name = PBField.initString("");
        public final PBUInt64Field teacher_uin = PBField.initUInt64(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
    }

    /**
     * The end and close messages have identical layouts: uint32 redenvelope_id at field 1 (tag 8)
     * and term_id at field 2 (tag 16). They stay separate types because they fill different slots
     * of the outer body.
     */
    public static final class SubCmd0x2RedEnvelopeEnd extends MessageMicro<PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"redenvelope_id", "term_id"}, new Object[]{0, 0}, PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
    }

    public static final class SubCmd0x3RedEnvelopeResult extends MessageMicro<PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult> {
        public static final int RANKING_INFO_FIELD_NUMBER = 3;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        /**
         * ranking_info is a single embedded RedEnvelopeUserInfo at field 3 (tag 26), not a list,
         * so a result carries one user record.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"redenvelope_id", "term_id", "ranking_info"}, new Object[]{0, 0, null}, PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult.class);
        public PbRedEnvelopePush.RedEnvelopeUserInfo ranking_info = new PbRedEnvelopePush.RedEnvelopeUserInfo();
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
    }

    public static final class SubCmd0x4RedEnvelopeClose extends MessageMicro<PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"redenvelope_id", "term_id"}, new Object[]{0, 0}, PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
    }

    public static final class SubCmd0x5RedEnvelopeRankingAll extends MessageMicro<PbRedEnvelopePush.SubCmd0x5RedEnvelopeRankingAll> {
        public static final int IS_USER_GET_FIELD_NUMBER = 6;
        public static final int RANKING_INFO_LIST_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_CREATE_TIME_FIELD_NUMBER = 8;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 2;
        public static final int REDENVELOPE_INTERVAL_FIELD_NUMBER = 9;
        public static final int REDENVELOPE_STATUS_FIELD_NUMBER = 5;
        public static final int REDENVELOPE_USER_INFO_FIELD_NUMBER = 4;
        public static final int SERVER_TIME_FIELD_NUMBER = 10;
        public static final int TEACHER_UIN_FIELD_NUMBER = 7;
        public static final int TERM_ID_FIELD_NUMBER = 3;
        /**
         * Ten fields numbered 1 to 10 in array order. Only ranking_info_list (tag 10) and
         * redenvelope_user_info (tag 34) are length-delimited, and both have null defaults. The
         * entries RedEnvelope_create_time and RedEnvelope_interval keep their capitalisation to
         * match the declared fields exactly.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34, 40, 48, 56, 64, 72, 80}, new String[]{"ranking_info_list", "redenvelope_id", "term_id", "redenvelope_user_info", "redenvelope_status", "is_user_get", "teacher_uin", "RedEnvelope_create_time", "RedEnvelope_interval", "server_time"}, new Object[]{null, 0, 0, null, 0, 0, 0L, 0L, 0L, 0L}, PbRedEnvelopePush.SubCmd0x5RedEnvelopeRankingAll.class);
        public final PBUInt64Field RedEnvelope_create_time = PBField.initUInt64(0);
        public final PBUInt64Field RedEnvelope_interval = PBField.initUInt64(0);
        /**
         * Each element arrives as one RedEnvelopeUserInfo under tag 10. The list is empty when
         * none are sent, and it keeps the order in which the elements were received.
         */
        public final PBRepeatMessageField<PbRedEnvelopePush.RedEnvelopeUserInfo> ranking_info_list = PBField.initRepeatMessage(PbRedEnvelopePush.RedEnvelopeUserInfo.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field redenvelope_status = PBField.initUInt32(0);
        /**
         * Exactly one embedded RedEnvelopeUserInfo, the same record type used for the ranking
         * entries above.
         */
        public PbRedEnvelopePush.RedEnvelopeUserInfo redenvelope_user_info = new PbRedEnvelopePush.RedEnvelopeUserInfo();
        public final PBUInt64Field server_time = PBField.initUInt64(0);
        public final PBUInt64Field teacher_uin = PBField.initUInt64(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field is_user_get = PBField.initUInt32(0);
    }
}
