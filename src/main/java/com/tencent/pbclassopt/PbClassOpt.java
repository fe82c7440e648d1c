/*
 * Declares the protobuf message schemas for a request/response protocol on top of the MessageMicro
 * library; the only logic is field declarations. ReqBody and RspBody are envelopes that pair a
 * sub-command number with one nested message per branch (hands-up, exam, sign), and the hands-up
 * and sign branches nest a second sub-command number plus their own per-operation messages. Each
 * class builds one static FieldMap when it is initialized, and all instances share it; it lines up
 * wire tags, field names and defaults index by index. GetOnlinePracticeReq/Resp wrap the exam-info
 * messages directly, and OnlineOptReq carries an encoded ReqBody as raw bytes.
 */
package com.tencent.pbclassopt;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;

/**
 * Holds only nested message classes; the class is final and its constructor is private, so it is
 * never instantiated or subclassed.
 */
public final class PbClassOpt {
    private PbClassOpt() {
    }

    /**
     * Request envelope. uint32_sub_cmd numbers the branch and each nested field holds that
     * branch's payload; nothing in this class checks that the number and the filled-in nested
     * message agree.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {

        /**
         * Tags follow the protobuf key rule (field number << 3) | wire type. For example, 8 =
         * (1<<3)|0 is field 1 as a varint, and 18 = (2<<3)|2 is field 2, length-delimited, as
         * nested messages are encoded. The tag, name and default arrays must stay the same length
         * and in the same order, and the names must match the Java field names below. Nested
         * messages default to null in the array even though the fields are created eagerly.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_req_handsup",
                "msg_subcmd0x2_req_exam",
                "msg_subcmd0x3_req_sign"
        }, new Object[]{0, null, null, null}, com.tencent.pbclassopt.PbClassOpt.ReqBody.class);

        /* subcmd */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /* 0x1:举手 */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup msg_subcmd0x1_req_handsup = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup();
        /* 0x2:答题 */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam msg_subcmd0x2_req_exam = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam();
        /**
         * Sign branch, tag 34 = (4<<3)|2, so field 4 on the wire; it pairs with sub-command value
         * 0x3 by its name.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign msg_subcmd0x3_req_sign = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign();

    }

    /**
     * Response envelope that mirrors ReqBody. It adds int32_result as field 2, which shifts each
     * nested response one field number higher than its request counterpart.
     */
    public static final class RspBody extends MessageMicro<RspBody> {

        /**
         * 16 = (2<<3)|0 makes int32_result a varint at field 2. The nested messages then sit at
         * 26, 34 and 42, which are fields 3, 4 and 5, all length-delimited.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                16,
                26,
                34,
                42
        }, new String[]{
                "uint32_sub_cmd",
                "int32_result",
                "msg_subcmd0x1_rsp_handsup",
                "msg_subcmd0x2_rsp_exam",
                "msg_subcmd0x3_rsp_sign"
        }, new Object[]{0, 0, null, null, null}, com.tencent.pbclassopt.PbClassOpt.RspBody.class);

        /**
         * Same field 1 / tag 8 as in ReqBody, so a peer can read the branch number at the same
         * position in both directions.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * This is the one signed field in the envelope, so negative result codes can be
         * represented. Under standard protobuf varint encoding, a negative int32 takes ten bytes
         * on the wire.
         */
        public final com.tencent.mobileqq.pb.PBInt32Field int32_result = PBField.initInt32(0);
        /* 0x1举手 */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup msg_subcmd0x1_rsp_handsup = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup();
        /**
         * Exam reply at field 4 (tag 34), paired by name with sub-command 0x2.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam msg_subcmd0x2_rsp_exam = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam();
        /**
         * Sign reply at field 5 (tag 42), paired by name with sub-command 0x3.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign msg_subcmd0x3_rsp_sign = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign();

    }

    /**
     * Stand-alone request that carries only the exam-info payload, without the
     * ReqBody/SubCmd0x2ReqExam envelopes around it.
     */
    public static final class GetOnlinePracticeReq extends MessageMicro<GetOnlinePracticeReq> {

        /**
         * 10 = (1<<3)|2 makes req_exam a length-delimited nested message at field 1.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10
        }, new String[]{
                "req_exam"
        }, new Object[]{null}, com.tencent.pbclassopt.PbClassOpt.GetOnlinePracticeReq.class);

        /**
         * The field is not final and is created eagerly, so it starts as an empty message with
         * every field at its default.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExamInfo req_exam = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExamInfo();

    }

    /**
     * Stand-alone response counterpart that wraps SubCmd0x2RspExamInfo at field 1.
     */
    public static final class GetOnlinePracticeResp extends MessageMicro<GetOnlinePracticeResp> {

        /**
         * Tag 10 is field 1, length-delimited, the same layout as GetOnlinePracticeReq.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10
        }, new String[]{
                "rsp_exam"
        }, new Object[]{null}, com.tencent.pbclassopt.PbClassOpt.GetOnlinePracticeResp.class);

        /**
         * Created eagerly, so reading it on a fresh instance yields an empty message rather than
         * null.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExamInfo rsp_exam = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExamInfo();

    }

    /**
     * Second-level hands-up request. uint32_sub_cmd picks one of six operations, and fields 2
     * through 7 hold their payloads, in the same order as the numbers in the comment on
     * uint32_sub_cmd.
     */
    public static final class SubCmd0x1ReqHandsup extends MessageMicro<SubCmd0x1ReqHandsup> {

        /**
         * 8 is field 1 as a varint; 18, 26, 34, 42, 50 and 58 are fields 2 to 7, length-delimited.
         * For example, 58 = (7<<3)|2 is msg_subcmd0x6_req_earphone.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34,
                42,
                50,
                58
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_req_changestatus",
                "msg_subcmd0x2_req_answer",
                "msg_subcmd0x3_req_finishanwser",
                "msg_subcmd0x4_req_cancelhandup",
                "msg_subcmd0x5_req_finishallanswer",
                "msg_subcmd0x6_req_earphone"
        }, new Object[]{0, null, null, null, null, null, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.class);

        /* 0x1/0x2/0x3/0x4/0x5/0x6 */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Operation 0x1 payload; every nested field here is created up front, so a sender fills in
         * the one that matches uint32_sub_cmd.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus msg_subcmd0x1_req_changestatus = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x2ReqAnswer msg_subcmd0x2_req_answer = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x2ReqAnswer();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x3ReqFinishAnswer msg_subcmd0x3_req_finishanwser = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x3ReqFinishAnswer();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x4ReqCancelHandup msg_subcmd0x4_req_cancelhandup = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x4ReqCancelHandup();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x5ReqFinishAllAnswer msg_subcmd0x5_req_finishallanswer = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x5ReqFinishAllAnswer();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x6ReqEarPhone msg_subcmd0x6_req_earphone = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x6ReqEarPhone();

        /**
         * Operation 0x1 payload with ten scalar fields. Two of them are strings; the rest are
         * 32-bit unsigned varints.
         */
        public static final class SubCmd0x1ReqChangeStatus extends MessageMicro<SubCmd0x1ReqChangeStatus> {

            /**
             * String fields use wire type 2. str_nick is 34 = (4<<3)|2, field 4, and str_remark is
             * 58 = (7<<3)|2, field 7. Every other tag has wire type 0; for example, 80 = (10<<3)|0
             * is uint32_video_room_id, field 10. The string defaults are "" to match
             * initString("").
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    34,
                    40,
                    48,
                    58,
                    64,
                    72,
                    80
            }, new String[]{
                    "uint32_status",
                    "uint32_termid",
                    "uint32_seq",
                    "str_nick",
                    "uint32_sex",
                    "uint32_label",
                    "str_remark",
                    "uint32_uid_type",
                    "uint32_ear_phone_status",
                    "uint32_video_room_id"
            }, new Object[]{0, 0, 0, "", 0, 0, "", 0, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus.class);

            /**
             * Field 1; its value range is not restricted in this class beyond the unsigned 32-bit
             * type.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_status = PBField.initUInt32(0);
            /**
             * Field 2. The same name recurs as a varint in most request payloads of this file, at
             * various field numbers.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /**
             * Field 3, a plain unsigned varint; no ordering or increment rule is applied here.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_seq = PBField.initUInt32(0);
            /* 昵称 */
            public final com.tencent.mobileqq.pb.PBStringField str_nick = PBField.initString("");
            /* 性别 */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sex = PBField.initUInt32(0);
            /* 用户标签 */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_label = PBField.initUInt32(0);
            /* 备注 */
            public final com.tencent.mobileqq.pb.PBStringField str_remark = PBField.initString("");
            /**
             * Field 8 (tag 64 = (8<<3)|0), an unsigned 32-bit varint like its neighbours.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
            /* 耳返状态 */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_ear_phone_status = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Operation 0x2 payload. It has the same three fields and tags as SubCmd0x3ReqFinishAnswer
         * and SubCmd0x4ReqCancelHandup, so their encoded bytes have identical layouts.
         */
        public static final class SubCmd0x2ReqAnswer extends MessageMicro<SubCmd0x2ReqAnswer> {

            /**
             * uint64_uin at tag 8 (field 1) is a 64-bit varint, so its default in the array is 0L
             * to match initUInt64(0L); the 32-bit fields use 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24
            }, new String[]{
                    "uint64_uin",
                    "uint32_termid",
                    "uint32_video_room_id"
            }, new Object[]{0L, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x2ReqAnswer.class);

            /**
             * Field 1 holds a 64-bit unsigned value; the Java long carries it, so values above
             * Long.MAX_VALUE appear negative when read as a long.
             */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_uin = PBField.initUInt64(0L);
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Operation 0x3 payload. It has the same layout as SubCmd0x2ReqAnswer: uin at field 1,
         * termid at field 2, video room id at field 3.
         */
        public static final class SubCmd0x3ReqFinishAnswer extends MessageMicro<SubCmd0x3ReqFinishAnswer> {

            /**
             * Tags 8, 16, 24 are fields 1 to 3, all varints; the 0L default lines up with the
             * 64-bit uin.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24
            }, new String[]{
                    "uint64_uin",
                    "uint32_termid",
                    "uint32_video_room_id"
            }, new Object[]{0L, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x3ReqFinishAnswer.class);

            /**
             * 64-bit unsigned field at field 1; it defaults to 0L until set.
             */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_uin = PBField.initUInt64(0L);
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Operation 0x4 payload, with the same three-field layout as the 0x2 and 0x3 payloads.
         */
        public static final class SubCmd0x4ReqCancelHandup extends MessageMicro<SubCmd0x4ReqCancelHandup> {

            /**
             * Fields 1 to 3 as varints; reordering these arrays would change which name each
             * incoming tag is bound to.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24
            }, new String[]{
                    "uint64_uin",
                    "uint32_termid",
                    "uint32_video_room_id"
            }, new Object[]{0L, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x4ReqCancelHandup.class);

            /**
             * Field 1, 64-bit unsigned.
             */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_uin = PBField.initUInt64(0L);
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Operation 0x5 payload. It has no uin, so termid moves to field 1 and video room id to
         * field 2.
         */
        public static final class SubCmd0x5ReqFinishAllAnswer extends MessageMicro<SubCmd0x5ReqFinishAllAnswer> {

            /**
             * Because termid is field 1 here but field 2 in the 0x2 to 0x4 payloads, these
             * messages are not interchangeable on the wire.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16
            }, new String[]{
                    "uint32_termid",
                    "uint32_video_room_id"
            }, new Object[]{0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x5ReqFinishAllAnswer.class);

            /**
             * Field 1 in this message, unlike the neighbouring payloads where termid is field 2.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Operation 0x6 payload. It puts its own uint32_status at field 2, between termid and the
         * video room id.
         */
        public static final class SubCmd0x6ReqEarPhone extends MessageMicro<SubCmd0x6ReqEarPhone> {

            /**
             * Three varints at fields 1 to 3 (tags 8, 16, 24), all with default 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24
            }, new String[]{
                    "uint32_termid",
                    "uint32_status",
                    "uint32_video_room_id"
            }, new Object[]{0, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x6ReqEarPhone.class);

            /**
             * Field 1, unsigned 32-bit.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /**
             * Field 2. This is distinct from the uint32_status in SubCmd0x1ReqChangeStatus, which
             * sits at field 1 of that message.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_status = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

    }

    /**
     * Hands-up response. It mirrors SubCmd0x1ReqHandsup field for field, with no result field, so
     * each reply keeps the same field number as its request.
     */
    public static final class SubCmd0x1RspHandsup extends MessageMicro<SubCmd0x1RspHandsup> {

        /**
         * The same tag sequence as the request side: field 1 is a varint, fields 2 to 7 are
         * length-delimited replies.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34,
                42,
                50,
                58
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_rsp_changestatus",
                "msg_subcmd0x2_rsp_answer",
                "msg_subcmd0x3_rsp_finishanwser",
                "msg_subcmd0x4_rsp_cancelhandup",
                "msg_subcmd0x5_rsp_finishallanswer",
                "msg_subcmd0x6_rsp_earphone"
        }, new Object[]{0, null, null, null, null, null, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.class);

        /**
         * Field 1 varint, read the same way as the request's sub-command.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Only the 0x1 reply carries data (a rank); the other five reply messages declare no
         * fields.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x1RspChangeStatus msg_subcmd0x1_rsp_changestatus = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x1RspChangeStatus();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x2RspAnswer msg_subcmd0x2_rsp_answer = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x2RspAnswer();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x3RspFinishAnswer msg_subcmd0x3_rsp_finishanwser = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x3RspFinishAnswer();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x4RspCancelHandup msg_subcmd0x4_rsp_cancelhandup = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x4RspCancelHandup();
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x5RspFinishAllAnswer msg_subcmd0x5_rsp_finishallanswer = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x5RspFinishAllAnswer();
        /**
         * The field is named ...earphone while its type is SubCmd0x6RspFinishEarPhone; the
         * FieldMap binds by the field name, so that string must stay in step with this
         * declaration.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x6RspFinishEarPhone msg_subcmd0x6_rsp_earphone = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x6RspFinishEarPhone();

        /**
         * Reply to operation 0x1, holding a single unsigned value.
         */
        public static final class SubCmd0x1RspChangeStatus extends MessageMicro<SubCmd0x1RspChangeStatus> {

            /**
             * 8 = (1<<3)|0, so uint32_rank is field 1 as a varint, default 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_rank"}, new Object[]{0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x1RspChangeStatus.class);

            /**
             * Starts at 0; a reply that leaves it unset looks the same to a reader as a rank of 0.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_rank = PBField.initUInt32(0);

        }

        /**
         * Declares no fields, so an instance encodes to zero bytes; its presence is signalled only
         * by the enclosing field.
         */
        public static final class SubCmd0x2RspAnswer extends MessageMicro<SubCmd0x2RspAnswer> {

            /**
             * Empty arrays give a FieldMap with no entries.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x2RspAnswer.class);
        }

        /**
         * Another field-less reply; the 0x3 branch of the response returns nothing beyond its
         * presence.
         */
        public static final class SubCmd0x3RspFinishAnswer extends MessageMicro<SubCmd0x3RspFinishAnswer> {

            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x3RspFinishAnswer.class);
        }

        /**
         * Field-less reply for the 0x4 operation.
         */
        public static final class SubCmd0x4RspCancelHandup extends MessageMicro<SubCmd0x4RspCancelHandup> {

            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x4RspCancelHandup.class);
        }

        /**
         * Field-less reply for the 0x5 operation.
         */
        public static final class SubCmd0x5RspFinishAllAnswer extends MessageMicro<SubCmd0x5RspFinishAllAnswer> {

            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x5RspFinishAllAnswer.class);
        }

        /**
         * Field-less reply for the 0x6 operation.
         */
        public static final class SubCmd0x6RspFinishEarPhone extends MessageMicro<SubCmd0x6RspFinishEarPhone> {

            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x1RspHandsup.SubCmd0x6RspFinishEarPhone.class);
        }

    }

    /**
     * Sign request, structured like the hands-up request: a sub-command number at field 1 and one
     * nested payload per operation at fields 2 to 5.
     */
    public static final class SubCmd0x3ReqSign extends MessageMicro<SubCmd0x3ReqSign> {

        /**
         * 18, 26, 34 and 42 are fields 2 to 5, length-delimited; for example, 42 = (5<<3)|2 is
         * msg_subcmd0x4_req_userenterpush.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34,
                42
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_req_startsign",
                "msg_subcmd0x2_req_sign",
                "msg_subcmd0x3_req_getsigninfo",
                "msg_subcmd0x4_req_userenterpush"
        }, new Object[]{0, null, null, null, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.class);

        /* 0x01/0x02/0x03/0x04 */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Paired with sub-command 0x01 by its name.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x1ReqStartSign msg_subcmd0x1_req_startsign = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x1ReqStartSign();
        /**
         * The field name says req_sign while the type is SubCmd0x2ReqSignIn; the name string in
         * the FieldMap must match the field name, not the type.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x2ReqSignIn msg_subcmd0x2_req_sign = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x2ReqSignIn();
        /**
         * Paired with 0x03; its payload has the same layout as SubCmd0x2ReqSignIn.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x3ReqGetSignInfo msg_subcmd0x3_req_getsigninfo = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x3ReqGetSignInfo();
        /**
         * Paired with 0x04; it is the only sign payload with a 64-bit id.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x4ReqUserEnterPush msg_subcmd0x4_req_userenterpush = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x4ReqUserEnterPush();

        /**
         * Payload for operation 0x01: five unsigned 32-bit varints at fields 1 to 5.
         */
        public static final class SubCmd0x1ReqStartSign extends MessageMicro<SubCmd0x1ReqStartSign> {

            /**
             * Tags 8 to 40 step by 8, so these are fields 1 to 5, each wire type 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32,
                    40
            }, new String[]{
                    "uint32_tid",
                    "uint32_seq",
                    "uint32_lastseconds",
                    "uint32_total_num",
                    "uint32_video_room_id"
            }, new Object[]{0, 0, 0, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x1ReqStartSign.class);

            /**
             * Field 1. The same name recurs at field 1 in SubCmd0x2ReqSignIn and
             * SubCmd0x3ReqGetSignInfo.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_tid = PBField.initUInt32(0);
            /**
             * Field 2. SubCmd0x3RspGetSignInfo returns a value under the same name, at field 1 of
             * that message.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_seq = PBField.initUInt32(0);
            /**
             * Field 3. The get-sign-info reply carries a field with the same name at field 5.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_lastseconds = PBField.initUInt32(0);
            /**
             * Field 4. It appears again at field 4 of SubCmd0x3RspGetSignInfo, next to
             * uint32_signed_num.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_total_num = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Payload for operation 0x02: two varints at fields 1 and 2.
         */
        public static final class SubCmd0x2ReqSignIn extends MessageMicro<SubCmd0x2ReqSignIn> {

            /**
             * Its layout is identical to SubCmd0x3ReqGetSignInfo (tags 8 and 16, the same names
             * and defaults), so only the enclosing field number tells them apart.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16
            }, new String[]{
                    "uint32_tid",
                    "uint32_video_room_id"
            }, new Object[]{0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x2ReqSignIn.class);

            /**
             * Field 1, unsigned 32-bit.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_tid = PBField.initUInt32(0);
            /**
             * Field 2. There is no comment here, unlike the matching fields elsewhere, but it has
             * the same type and default.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Payload for operation 0x03, with the same two fields as the sign-in payload.
         */
        public static final class SubCmd0x3ReqGetSignInfo extends MessageMicro<SubCmd0x3ReqGetSignInfo> {

            /**
             * Fields 1 and 2 as varints, default 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16
            }, new String[]{
                    "uint32_tid",
                    "uint32_video_room_id"
            }, new Object[]{0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x3ReqGetSignInfo.class);

            /**
             * Field 1. It shares its name and position with the other sign payloads.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_tid = PBField.initUInt32(0);
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

        /**
         * Payload for operation 0x04: a 64-bit id followed by three 32-bit varints.
         */
        public static final class SubCmd0x4ReqUserEnterPush extends MessageMicro<SubCmd0x4ReqUserEnterPush> {

            /**
             * uint64_uid at field 1 uses default 0L to match its 64-bit initializer; tags 16, 24
             * and 32 are fields 2 to 4.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32
            }, new String[]{
                    "uint64_uid",
                    "uint32_tid",
                    "uint32_plat",
                    "uint32_video_room_id"
            }, new Object[]{0L, 0, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3ReqSign.SubCmd0x4ReqUserEnterPush.class);

            /**
             * 64-bit unsigned at field 1. Note that it is named uid here, where the hands-up
             * payloads use uin.
             */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_uid = PBField.initUInt64(0L);
            /**
             * Field 2, unsigned 32-bit.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_tid = PBField.initUInt32(0);
            /* 用户的平台 */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_plat = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);

        }

    }

    /**
     * Sign response that mirrors SubCmd0x3ReqSign field numbers. Two of its replies carry data (a
     * credit score and the sign info); the other two declare no fields.
     */
    public static final class SubCmd0x3RspSign extends MessageMicro<SubCmd0x3RspSign> {

        /**
         * Fields 1 to 5, with field 1 a varint and the rest length-delimited, as in the request.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34,
                42
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_rsp_startsign",
                "msg_subcmd0x2_rsp_signin",
                "msg_subcmd0x3_rsp_getsigninfo",
                "msg_subcmd0x4_rsp_userenterpush"
        }, new Object[]{0, null, null, null, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.class);

        /**
         * Field 1 varint, matching the request's sub-command position.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Reply for 0x01, field 2; it has no fields of its own.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x1RspStartSign msg_subcmd0x1_rsp_startsign = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x1RspStartSign();
        /**
         * Reply for 0x02, field 3, carrying credit_score.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x2RspSignIn msg_subcmd0x2_rsp_signin = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x2RspSignIn();
        /**
         * Reply for 0x03, field 4, carrying the current sign state.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x3RspGetSignInfo msg_subcmd0x3_rsp_getsigninfo = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x3RspGetSignInfo();
        /**
         * Reply for 0x04, field 5; it has no fields of its own.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x4RspUserEnterPush msg_subcmd0x4_rsp_userenterpush = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x4RspUserEnterPush();

        /**
         * Declares no fields and encodes to zero bytes.
         */
        public static final class SubCmd0x1RspStartSign extends MessageMicro<SubCmd0x1RspStartSign> {

            /**
             * The FieldMap has no entries because the message has no fields.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x1RspStartSign.class);
        }

        /**
         * A single-value reply to the sign-in operation.
         */
        public static final class SubCmd0x2RspSignIn extends MessageMicro<SubCmd0x2RspSignIn> {

            /**
             * 8 = (1<<3)|0, so credit_score is field 1 as a varint, default 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"credit_score"}, new Object[]{0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x2RspSignIn.class);

            /**
             * An unsigned 32-bit value; 0 is both the default and what an unset field reads as.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field credit_score = PBField.initUInt32(0);

        }

        /**
         * Reply to the get-sign-info operation. It echoes several fields with the same names as
         * SubCmd0x1ReqStartSign, at different field numbers.
         */
        public static final class SubCmd0x3RspGetSignInfo extends MessageMicro<SubCmd0x3RspGetSignInfo> {

            /**
             * All five tags are varints at fields 1 to 5; the 0L at index 1 matches the 64-bit
             * uint64_teacher_uin.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32,
                    40
            }, new String[]{
                    "uint32_seq",
                    "uint64_teacher_uin",
                    "uint32_signed_num",
                    "uint32_total_num",
                    "uint32_lastseconds"
            }, new Object[]{0, 0L, 0, 0, 0}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x3RspGetSignInfo.class);

            /**
             * Field 1 here, whereas the same name is field 2 in SubCmd0x1ReqStartSign.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_seq = PBField.initUInt32(0);
            /**
             * Field 2, a 64-bit unsigned value held in a Java long.
             */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_teacher_uin = PBField.initUInt64(0L);
            /**
             * Field 3, reported next to uint32_total_num.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_signed_num = PBField.initUInt32(0);
            /**
             * Field 4, the same position this name has in SubCmd0x1ReqStartSign.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_total_num = PBField.initUInt32(0);
            /**
             * Field 5, whereas the same name is field 3 in SubCmd0x1ReqStartSign.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_lastseconds = PBField.initUInt32(0);

        }

        /**
         * Declares no fields; the reply is signalled only by its presence at field 5 of the
         * enclosing message.
         */
        public static final class SubCmd0x4RspUserEnterPush extends MessageMicro<SubCmd0x4RspUserEnterPush> {

            /**
             * Empty FieldMap for a field-less reply.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], com.tencent.pbclassopt.PbClassOpt.SubCmd0x3RspSign.SubCmd0x4RspUserEnterPush.class);
        }

    }

    /**
     * Exam request within ReqBody. It has a sub-command number and a single operation, 0x1,
     * carrying the exam-info payload.
     */
    public static final class SubCmd0x2ReqExam extends MessageMicro<SubCmd0x2ReqExam> {

        /**
         * 8 is field 1 as a varint; 18 is field 2, length-delimited, for the nested payload.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_req_examinfo"
        }, new Object[]{0, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam.class);

        /**
         * Field 1. This branch declares only one nested payload.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Created eagerly; its type has the same layout as the top-level SubCmd0x2ReqExamInfo.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo msg_subcmd0x1_req_examinfo = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo();

        /**
         * Exam-info request: three 32-bit varints and one 64-bit varint.
         */
        public static final class SubCmd0x1ReqExamInfo extends MessageMicro<SubCmd0x1ReqExamInfo> {

            /**
             * lesson_id at field 4 (tag 32) is a 64-bit varint, hence 0L in the defaults where the
             * other entries are 0.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32
            }, new String[]{
                    "uint32_termid",
                    "uint32_oper",
                    "uint32_video_room_id",
                    "lesson_id"
            }, new Object[]{0, 0, 0, 0L}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo.class);

            /**
             * Field 1, unsigned 32-bit.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
            /**
             * Field 2. Its values are not interpreted anywhere in this class.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_oper = PBField.initUInt32(0);
            /* 视频教室id */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
            /* lesson id */
            public final com.tencent.mobileqq.pb.PBUInt64Field lesson_id = PBField.initUInt64(0L);

        }

    }

    /**
     * Exam response within RspBody, mirroring SubCmd0x2ReqExam with one 0x1 reply.
     */
    public static final class SubCmd0x2RspExam extends MessageMicro<SubCmd0x2RspExam> {

        /**
         * Field 1 varint and field 2 nested message, the same tags as the request side.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_rsp_examinfo"
        }, new Object[]{0, null}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam.class);

        /**
         * Field 1, the branch's sub-command number.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * Created eagerly; its type has the same layout as the top-level SubCmd0x2RspExamInfo.
         */
        public com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam.SubCmd0x1RspExamInfo msg_subcmd0x1_rsp_examinfo = new com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam.SubCmd0x1RspExamInfo();

        /**
         * Exam-info reply: five varints plus one string.
         */
        public static final class SubCmd0x1RspExamInfo extends MessageMicro<SubCmd0x1RspExamInfo> {

            /**
             * 50 = (6<<3)|2 makes ext_data a length-delimited string at field 6, default ""; the
             * 0L at index 0 matches the 64-bit uint64_examid.
             */
            static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32,
                    40,
                    50
            }, new String[]{
                    "uint64_examid",
                    "uint32_status",
                    "need_full_screen",
                    "total_count",
                    "right_count",
                    "ext_data"
            }, new Object[]{0L, 0, 0, 0, 0, ""}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExam.SubCmd0x1RspExamInfo.class);

            /* 考试id */
            public final com.tencent.mobileqq.pb.PBUInt64Field uint64_examid = PBField.initUInt64(0L);
            /**
             * Field 2. Its values are not interpreted here.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field uint32_status = PBField.initUInt32(0);
            /**
             * Field 3, declared as an unsigned 32-bit number rather than a bool, so any
             * non-negative value can arrive.
             */
            public final com.tencent.mobileqq.pb.PBUInt32Field need_full_screen = PBField.initUInt32(0);
            /* totalcount */
            public final com.tencent.mobileqq.pb.PBUInt32Field total_count = PBField.initUInt32(0);
            /* rightcount */
            public final com.tencent.mobileqq.pb.PBUInt32Field right_count = PBField.initUInt32(0);
            /**
             * Field 6, free-form text. Its content is not parsed by this class.
             */
            public final com.tencent.mobileqq.pb.PBStringField ext_data = PBField.initString("");

        }

    }

    /**
     * It has the same tags, names, types and defaults as SubCmd0x2ReqExam.SubCmd0x1ReqExamInfo, so
     * the bytes one encodes read as the other. GetOnlinePracticeReq uses this top-level copy.
     */
    public static final class SubCmd0x2ReqExamInfo extends MessageMicro<SubCmd0x2ReqExamInfo> {

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4, all varints; lesson_id's default is 0L for its
         * 64-bit field.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                16,
                24,
                32
        }, new String[]{
                "uint32_termid",
                "uint32_oper",
                "uint32_video_room_id",
                "lesson_id"
        }, new Object[]{0, 0, 0, 0L}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2ReqExamInfo.class);

        /**
         * Field 1, unsigned 32-bit.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_termid = PBField.initUInt32(0);
        /**
         * Field 2, left uninterpreted here, as in the nested copy.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_oper = PBField.initUInt32(0);
        /* 视频教室id */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
        /* lesson id */
        public final com.tencent.mobileqq.pb.PBUInt64Field lesson_id = PBField.initUInt64(0L);

    }

    /**
     * It has the same layout as SubCmd0x2RspExam.SubCmd0x1RspExamInfo and is used by
     * GetOnlinePracticeResp. A change to either copy must be made to both to keep their bytes
     * compatible.
     */
    public static final class SubCmd0x2RspExamInfo extends MessageMicro<SubCmd0x2RspExamInfo> {

        /**
         * Fields 1 to 5 are varints and field 6 (tag 50) is a length-delimited string, identical
         * to the nested copy.
         */
        static final FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                16,
                24,
                32,
                40,
                50
        }, new String[]{
                "uint64_examid",
                "uint32_status",
                "need_full_screen",
                "total_count",
                "right_count",
                "ext_data"
        }, new Object[]{0L, 0, 0, 0, 0, ""}, com.tencent.pbclassopt.PbClassOpt.SubCmd0x2RspExamInfo.class);

        /* 考试id */
        public final com.tencent.mobileqq.pb.PBUInt64Field uint64_examid = PBField.initUInt64(0L);
        /**
         * Field 2, unsigned 32-bit, with no interpretation in this class.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field uint32_status = PBField.initUInt32(0);
        /**
         * Field 3, an unsigned integer rather than a bool.
         */
        public final com.tencent.mobileqq.pb.PBUInt32Field need_full_screen = PBField.initUInt32(0);
        /* totalcount */
        public final com.tencent.mobileqq.pb.PBUInt32Field total_count = PBField.initUInt32(0);
        /* rightcount */
        public final com.tencent.mobileqq.pb.PBUInt32Field right_count = PBField.initUInt32(0);
        /**
         * Field 6, string, default "".
         */
        public final com.tencent.mobileqq.pb.PBStringField ext_data = PBField.initString("");

    }

    /**
     * The outer request that carries a serialized ReqBody. Its field number is not known from the
     * code, so req_body is numbered 1.
     */
    public static final class OnlineOptReq extends MessageMicro<OnlineOptReq> {
        /**
         * 10 = (1<<3)|2 makes req_body length-delimited at field 1. Its default is
         * ByteStringMicro.EMPTY to match the field's initializer.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "req_body" }, new Object[] { ByteStringMicro.EMPTY }, OnlineOptReq.class);
        /**
         * A bytes field, not a nested ReqBody field, so the library does not parse the ReqBody as
         * part of this message. The ReqBody has to be encoded to bytes before it is set here and
         * decoded separately after it is read.
         */
        public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
