/*
 * Defines the messages around a coupon. CouponMsgBody pairs a sub-command number with two nested
 * payloads: a begin payload carrying coupon id, name, win_prize, rule and a receive URL, and an
 * end payload. AcceptCouponReq sends transaction, term, lesson and video-room ids plus a coupon
 * id, and AcceptCouponRsp answers with an error code and message. Every class lists wire tags,
 * names and defaults in a static MessageMicro field map, and these must match each other and the
 * instance fields by position.
 */
package com.tencent.pbcoursecoupon;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbCourseCoupon {

    public static final class AcceptCouponReq extends MessageMicro<AcceptCouponReq> {

        /**
         * The constants are sorted by name, not by number; each must equal its tag shifted right
         * by three, e.g. COUPON_ID 6 gives 6<<3|0 = 48.
         */
        public static final int CID_FIELD_NUMBER = 1;
        public static final int COUPON_ID_FIELD_NUMBER = 6;
        public static final int LESSON_ID_FIELD_NUMBER = 4;
        public static final int TERM_ID_FIELD_NUMBER = 3;
        public static final int TRANSACTION_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 5;

        /**
         * Tags are field<<3|wiretype: 18 (2<<3|2) makes transaction_id the only length-delimited
         * entry and the rest are varints. The 0L defaults mark lesson_id and coupon_id as 64-bit,
         * while term_id and video_room_id stay 32-bit.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24, 32, 40, 48},
                new String[]{"cid", "transaction_id", "term_id",
                        "lesson_id", "video_room_id", "coupon_id"},
                new Object[]{0, "", 0, 0L, 0, 0L},
                AcceptCouponReq.class);

        public final PBUInt32Field cid = PBField.initUInt32(0);
        public final PBStringField transaction_id = PBField.initString("");
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
        public final PBUInt64Field coupon_id = PBField.initUInt64(0L);
    }

    public static final class AcceptCouponRsp extends MessageMicro<AcceptCouponRsp> {

        public static final int ERRCODE_FIELD_NUMBER = 1;
        public static final int ERRMSG_FIELD_NUMBER = 2;

        /**
         * errcode is field 1 as a varint and errmsg is field 2 as a string; an absent errcode
         * reads as its default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"errcode", "errmsg"},
                new Object[]{0, ""},
                AcceptCouponRsp.class);

        public final PBUInt32Field errcode = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
    }

    public static final class CouponMsgBody extends MessageMicro<CouponMsgBody> {

        public static final int SUBCMD0X1_COUPON_BEGIN_FIELD_NUMBER = 2;
        public static final int SUBCMD0X2_COUPON_END_FIELD_NUMBER = 3;
        public static final int SUBCMD_FIELD_NUMBER = 1;

        /**
         * Tags 18 and 26 give both payloads length-delimited wire type; their null defaults mark
         * nested message slots.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"subcmd", "subcmd0x1_coupon_begin", "subcmd0x2_coupon_end"},
                new Object[]{0, null, null},
                CouponMsgBody.class);

        public final PBUInt32Field subcmd = PBField.initUInt32(0);
        /**
         * Both payloads are created eagerly and start non-null, so a reader cannot use null to
         * tell which one the sender filled and must go by subcmd or by the contents.
         */
        public PbCourseCoupon.SubCmd0x1CouponBegin subcmd0x1_coupon_begin = new SubCmd0x1CouponBegin();
        public PbCourseCoupon.SubCmd0x2CouponEnd subcmd0x2_coupon_end = new SubCmd0x2CouponEnd();
    }

    public static final class SubCmd0x1CouponBegin extends MessageMicro<SubCmd0x1CouponBegin> {

        public static final int COUPON_ID_FIELD_NUMBER = 5;
        public static final int COUPON_NAME_FIELD_NUMBER = 6;
        public static final int COUPON_RULE_FIELD_NUMBER = 8;
        public static final int LESSON_ID_FIELD_NUMBER = 3;
        public static final int REPLAY_COUPON_RECEIVE_URL_FIELD_NUMBER = 9;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int TRANSACTION_ID_FIELD_NUMBER = 1;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 4;
        public static final int WIN_PRIZE_FIELD_NUMBER = 7;

        /**
         * Numbering here starts with transaction_id at 1, while AcceptCouponReq puts cid at 1 and
         * transaction_id at 2, so values copied between the two must be matched by name, not
         * number. Tags 50, 66 and 74 (fields 6, 8 and 9, wire type 2) are strings, and 56 is
         * win_prize as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 32, 40, 50, 56, 66, 74},
                new String[]{"transaction_id", "term_id", "lesson_id", "video_room_id", "coupon_id",
                        "coupon_name", "win_prize", "coupon_rule", "replay_coupon_receive_url"},
                new Object[]{"", 0, 0L, 0, 0L, "", 0, "", ""},
                SubCmd0x1CouponBegin.class);

        public final PBStringField transaction_id = PBField.initString("");
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
        public final PBUInt64Field coupon_id = PBField.initUInt64(0L);
        public final PBStringField coupon_name = PBField.initString("");
        public final PBUInt32Field win_prize = PBField.initUInt32(0);
        public final PBStringField coupon_rule = PBField.initString("");
        public final PBStringField replay_coupon_receive_url = PBField.initString("");
    }

    public static final class SubCmd0x2CouponEnd extends MessageMicro<SubCmd0x2CouponEnd> {

        public static final int LESSON_ID_FIELD_NUMBER = 3;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int TRANSACTION_ID_FIELD_NUMBER = 1;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 4;

        /**
         * The four fields use the same numbers and tags (10, 16, 24, 32) as the first four in
         * SubCmd0x1CouponBegin, so the end payload lines up field for field with the begin
         * payload's ids.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 32},
                new String[]{"transaction_id", "term_id", "lesson_id", "video_room_id"},
                new Object[]{"", 0, 0L, 0},
                SubCmd0x2CouponEnd.class);

        public final PBStringField transaction_id = PBField.initString("");
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    private PbCourseCoupon() {}
}
