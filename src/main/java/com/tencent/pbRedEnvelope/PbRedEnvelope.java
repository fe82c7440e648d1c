/*
 * Declares protobuf message types on the MessageMicro runtime for a red-envelope protocol built
 * from subcommands 0x1 to 0x9. RedEnvelopeReqBody carries a sub_cmd number as field 1, then one
 * nested request message per subcommand. RedEnvelopeRspBody carries sub_cmd, a result code and
 * nested responses for 0x1 to 0x8. The shared leaf types RedEnvelopeUserInfo and ClassStatistic
 * appear as repeated entries in the result, state, ranking and marquee responses. Each class only
 * declares fields and a static __fieldMap__; encoding and parsing come from MessageMicro.
 */
package com.tencent.pbRedEnvelope;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Acts only as a namespace for the nested message classes; the private constructor at the end
 * blocks instances.
 */
public final class PbRedEnvelope {
    /**
     * Holds per-class counts as three unsigned 32-bit varints. It is used only as the element type
     * of SubCmd0x3RspRedEnvelopeResult.class_statistic_list.
     */
    public static final class ClassStatistic extends MessageMicro<ClassStatistic> {
        public static final int CLASS_NUMBER_FIELD_NUMBER = 1;
        public static final int GET_REDENVELOPE_STUDENT_AMOUNT_FIELD_NUMBER = 3;
        public static final int TOTAL_STUDENT_AMOUNT_FIELD_NUMBER = 2;
        /**
         * Each tag is field_number * 8 + wire_type, so 8, 16 and 24 are fields 1, 2 and 3 with
         * wire type 0 (varint). The tag, name and default arrays are parallel: index i in each
         * describes the same field, so adding a field means appending to all three at the same
         * position. The constants above list field 3 before field 2, but the map follows
         * field-number order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"class_number", "total_student_amount", "get_redenvelope_student_amount"}, new Object[]{0, 0, 0}, ClassStatistic.class);
        public final PBUInt32Field class_number = PBField.initUInt32(0);
        public final PBUInt32Field total_student_amount = PBField.initUInt32(0);
        public final PBUInt32Field get_redenvelope_student_amount = PBField.initUInt32(0);
    }

    /**
     * Outer request envelope. sub_cmd sits next to a slot for each subcommand's request body.
     */
    public static final class RedEnvelopeReqBody extends MessageMicro<RedEnvelopeReqBody> {
        public static final int SUBCMD0X1_REQ_REDENVELOPE_BEGIN_FIELD_NUMBER = 2;
        public static final int SUBCMD0X2_REQ_REDENVELOPE_INFO_FIELD_NUMBER = 3;
        public static final int SUBCMD0X3_REQ_REDENVELOPE_RESULT_FIELD_NUMBER = 4;
        public static final int SUBCMD0X4_REQ_REDENVELOPE_END_FIELD_NUMBER = 5;
        public static final int SUBCMD0X5_REQ_REDENVELOPE_CLOSE_FIELD_NUMBER = 6;
        public static final int SUBCMD0X6_REQ_GET_REDENVELOPE_STATE_FIELD_NUMBER = 7;
        public static final int SUBCMD0X7_REQ_REDENVELOPE_RANKING_FIELD_NUMBER = 8;
        public static final int SUBCMD0X8_REQ_REDENVELOPE_MARQUEE_FIELD_NUMBER = 9;
        public static final int SUBCMD0X9_REQ_REDENVELOPE_RANKING_ALL_FIELD_NUMBER = 10;
        public static final int SUB_CMD_FIELD_NUMBER = 1;
        /**
         * After sub_cmd (tag 8, varint), the tags run 18, 26, ... 82, which are fields 2 to 10
         * with wire type 2 (length-delimited, used for embedded messages). For example, 82 = 10 *
         * 8 + 2 is subcmd0x9_req_redenvelope_ranking_all. Message slots take null as their default
         * in the defaults array, while sub_cmd takes 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50, 58, 66, 74, 82}, new String[]{"sub_cmd", "subcmd0x1_req_redenvelope_begin", "subcmd0x2_req_redenvelope_info", "subcmd0x3_req_redenvelope_result", "subcmd0x4_req_redenvelope_end", "subcmd0x5_req_redenvelope_close", "subcmd0x6_req_get_redenvelope_state", "subcmd0x7_req_redenvelope_ranking", "subcmd0x8_req_redenvelope_marquee", "subcmd0x9_req_redenvelope_ranking_all"}, new Object[]{0, null, null, null, null, null, null, null, null, null}, RedEnvelopeReqBody.class);
        public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
        /**
         * The nested message fields are not final and start as empty instances, so a request
         * always has an object ready to fill for whichever subcommand is set.
         */
        public SubCmd0x1ReqRedEnvelopeBegin subcmd0x1_req_redenvelope_begin = new SubCmd0x1ReqRedEnvelopeBegin();
        public SubCmd0x2ReqRedEnvelopeInfo subcmd0x2_req_redenvelope_info = new SubCmd0x2ReqRedEnvelopeInfo();
        public SubCmd0x3ReqRedEnvelopeResult subcmd0x3_req_redenvelope_result = new SubCmd0x3ReqRedEnvelopeResult();
        public SubCmd0x4ReqRedEnvelopeEnd subcmd0x4_req_redenvelope_end = new SubCmd0x4ReqRedEnvelopeEnd();
        public SubCmd0x5ReqRedEnvelopeClose subcmd0x5_req_redenvelope_close = new SubCmd0x5ReqRedEnvelopeClose();
        public SubCmd0x6ReqGetRedEnvelopeState subcmd0x6_req_get_redenvelope_state = new SubCmd0x6ReqGetRedEnvelopeState();
        public SubCmd0x7ReqRedEnvelopeRanking subcmd0x7_req_redenvelope_ranking = new SubCmd0x7ReqRedEnvelopeRanking();
        public SubCmd0x8ReqRedEnvelopeMarquee subcmd0x8_req_redenvelope_marquee = new SubCmd0x8ReqRedEnvelopeMarquee();
        public SubCmd0x9ReqRedEnvelopeRankingAll subcmd0x9_req_redenvelope_ranking_all = new SubCmd0x9ReqRedEnvelopeRankingAll();
    }

    /**
     * Outer response envelope. It adds a result varint, and every nested response sits one field
     * number higher than its request counterpart in RedEnvelopeReqBody.
     */
    public static final class RedEnvelopeRspBody extends MessageMicro<RedEnvelopeRspBody> {
        public static final int RESULT_FIELD_NUMBER = 2;
        public static final int SUBCMD0X1_RSP_REDENVELOPE_BEGIN_FIELD_NUMBER = 3;
        public static final int SUBCMD0X2_RSP_REDENVELOPE_INFO_FIELD_NUMBER = 4;
        public static final int SUBCMD0X3_RSP_REDENVELOPE_RESULT_FIELD_NUMBER = 5;
        public static final int SUBCMD0X4_RSP_REDENVELOPE_END_FIELD_NUMBER = 6;
        public static final int SUBCMD0X5_RSP_REDENVELOPE_CLOSE_FIELD_NUMBER = 7;
        public static final int SUBCMD0X6_RSP_GET_REDENVELOPE_STATE_FIELD_NUMBER = 8;
        public static final int SUBCMD0X7_RSP_REDENVELOPE_RANKING_FIELD_NUMBER = 9;
        public static final int SUBCMD0X8_RSP_REDENVELOPE_MARQUEE_FIELD_NUMBER = 10;
        public static final int SUB_CMD_FIELD_NUMBER = 1;
        /**
         * result is tag 16 = 2 * 8 + 0 (varint), and the nested responses begin at 26 = 3 * 8 + 2.
         * The last tag, 82 = 10 * 8 + 2, belongs to the 0x8 marquee response, while the 0x8
         * request uses field 9. So field numbers cannot be copied between the two bodies.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42, 50, 58, 66, 74, 82}, new String[]{"sub_cmd", "result", "subcmd0x1_rsp_redenvelope_begin", "subcmd0x2_rsp_redenvelope_info", "subcmd0x3_rsp_redenvelope_result", "subcmd0x4_rsp_redenvelope_end", "subcmd0x5_rsp_redenvelope_close", "subcmd0x6_rsp_get_redenvelope_state", "subcmd0x7_rsp_redenvelope_ranking", "subcmd0x8_rsp_redenvelope_marquee"}, new Object[]{0, 0, null, null, null, null, null, null, null, null}, RedEnvelopeRspBody.class);
        public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
        public final PBUInt32Field result = PBField.initUInt32(0);
        /**
         * Each response slot starts as an empty instance, the same way as the request slots, and
         * can be reassigned.
         */
        public SubCmd0x1RspRedEnvelopeBegin subcmd0x1_rsp_redenvelope_begin = new SubCmd0x1RspRedEnvelopeBegin();
        public SubCmd0x2RspRedEnvelopeInfo subcmd0x2_rsp_redenvelope_info = new SubCmd0x2RspRedEnvelopeInfo();
        public SubCmd0x3RspRedEnvelopeResult subcmd0x3_rsp_redenvelope_result = new SubCmd0x3RspRedEnvelopeResult();
        public SubCmd0x4RspRedEnvelopeEnd subcmd0x4_rsp_redenvelope_end = new SubCmd0x4RspRedEnvelopeEnd();
        public SubCmd0x5RspRedEnvelopeClose subcmd0x5_rsp_redenvelope_close = new SubCmd0x5RspRedEnvelopeClose();
        public SubCmd0x6RspGetRedEnvelopeState subcmd0x6_rsp_get_redenvelope_state = new SubCmd0x6RspGetRedEnvelopeState();
        public SubCmd0x7RspRedEnvelopeRanking subcmd0x7_rsp_redenvelope_ranking = new SubCmd0x7RspRedEnvelopeRanking();
        public SubCmd0x8RspRedEnvelopeMarquee subcmd0x8_rsp_redenvelope_marquee = new SubCmd0x8RspRedEnvelopeMarquee();
    }

    /**
     * One user entry, reused as the element type of the repeated lists in the 0x3, 0x6, 0x7 and
     * 0x8 responses.
     */
    public static final class RedEnvelopeUserInfo extends MessageMicro<RedEnvelopeUserInfo> {
        public static final int AMOUNT_FIELD_NUMBER = 4;
        public static final int CLASSNO_FIELD_NUMBER = 3;
        public static final int IMG_URL_FIELD_NUMBER = 7;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        public static final int RANKING_FIELD_NUMBER = 6;
        public static final int TIME_FIELD_NUMBER = 5;
        public static final int UIN_FIELD_NUMBER = 1;
        /**
         * Wire types mix here: nickname is tag 18 = 2 * 8 + 2 and img_url is tag 58 = 7 * 8 + 2,
         * both length-delimited strings. The rest are varints. The defaults must match each
         * field's kind: 0L (Long) for the PBUInt64Field members uin and time, 0 (Integer) for the
         * 32-bit ones, and "" for the strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48, 58}, new String[]{"uin", "nickname", "classno", "amount", "time", "ranking", "img_url"}, new Object[]{0L, "", 0, 0, 0L, 0, ""}, RedEnvelopeUserInfo.class);
        public final PBUInt64Field uin = PBField.initUInt64(0);
        public final PBStringField nickname = PBField.initString("");
        public final PBUInt32Field classno = PBField.initUInt32(0);
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public final PBUInt64Field time = PBField.initUInt64(0);
        public final PBUInt32Field ranking = PBField.initUInt32(0);
        public final PBStringField img_url = PBField.initString("");
    }

    /**
     * Request body for subcommand 0x1, made of six unsigned 32-bit varints numbered 1 to 6.
     */
    public static final class SubCmd0x1ReqRedEnvelopeBegin extends MessageMicro<SubCmd0x1ReqRedEnvelopeBegin> {
        public static final int NUMBER_FIELD_NUMBER = 4;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_TYPE_FIELD_NUMBER = 5;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int TOTAL_AMOUNT_FIELD_NUMBER = 3;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 6;
        /**
         * The tags 8 through 48 step by 8, which means fields 1 to 6, all wire type 0. Here
         * video_room_id is field 6, unlike in the 0x2 to 0x5 requests.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"redenvelope_id", "term_id", "total_amount", "number", "redenvelope_type", "video_room_id"}, new Object[]{0, 0, 0, 0, 0, 0}, SubCmd0x1ReqRedEnvelopeBegin.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field total_amount = PBField.initUInt32(0);
        public final PBUInt32Field number = PBField.initUInt32(0);
        public final PBUInt32Field redenvelope_type = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Has no fields: the zero-length arrays give an empty field map, so this response body has
     * nothing to set or read.
     */
    public static final class SubCmd0x1RspRedEnvelopeBegin extends MessageMicro<SubCmd0x1RspRedEnvelopeBegin> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x1RspRedEnvelopeBegin.class);
    }

    /**
     * Request for subcommand 0x2. It has the same three-field layout (1 redenvelope_id, 2 term_id,
     * 3 video_room_id) as the 0x3, 0x4 and 0x5 requests.
     */
    public static final class SubCmd0x2ReqRedEnvelopeInfo extends MessageMicro<SubCmd0x2ReqRedEnvelopeInfo> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"redenvelope_id", "term_id", "video_room_id"}, new Object[]{0, 0, 0}, SubCmd0x2ReqRedEnvelopeInfo.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Two varints, amount as field 1 (tag 8) and redenvelope_status as field 2 (tag 16), both
     * defaulting to 0.
     */
    public static final class SubCmd0x2RspRedEnvelopeInfo extends MessageMicro<SubCmd0x2RspRedEnvelopeInfo> {
        public static final int AMOUNT_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_STATUS_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"amount", "redenvelope_status"}, new Object[]{0, 0}, SubCmd0x2RspRedEnvelopeInfo.class);
        public final PBUInt32Field amount = PBField.initUInt32(0);
        public final PBUInt32Field redenvelope_status = PBField.initUInt32(0);
    }

    /**
     * Request for subcommand 0x3, with the same field numbers and tags as the 0x2 request.
     */
    public static final class SubCmd0x3ReqRedEnvelopeResult extends MessageMicro<SubCmd0x3ReqRedEnvelopeResult> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"redenvelope_id", "term_id", "video_room_id"}, new Object[]{0, 0, 0}, SubCmd0x3ReqRedEnvelopeResult.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Response for subcommand 0x3, combining two repeated message lists with a status varint.
     */
    public static final class SubCmd0x3RspRedEnvelopeResult extends MessageMicro<SubCmd0x3RspRedEnvelopeResult> {
        public static final int CLASS_STATISTIC_LIST_FIELD_NUMBER = 2;
        public static final int REDENVELOPE_RANK_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_STATUS_FIELD_NUMBER = 3;
        /**
         * Tags 10 = 1 * 8 + 2 and 18 = 2 * 8 + 2 mark the two repeated message fields, where each
         * list element is written as its own length-delimited entry under that tag. Tag 24 is the
         * varint status. Repeated fields take null in the defaults array.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24}, new String[]{"redenvelope_rank", "class_statistic_list", "redenvelope_status"}, new Object[]{null, null, 0}, SubCmd0x3RspRedEnvelopeResult.class);
        /**
         * Starts as an empty list of RedEnvelopeUserInfo entries and grows as elements are added
         * or parsed.
         */
        public final PBRepeatMessageField<RedEnvelopeUserInfo> redenvelope_rank = PBField.initRepeatMessage(RedEnvelopeUserInfo.class);
        /**
         * List of ClassStatistic entries, encoded under tag 18.
         */
        public final PBRepeatMessageField<ClassStatistic> class_statistic_list = PBField.initRepeatMessage(ClassStatistic.class);
        public final PBUInt32Field redenvelope_status = PBField.initUInt32(0);
    }

    /**
     * Request for subcommand 0x4, with the same three-field layout as the 0x2 request.
     */
    public static final class SubCmd0x4ReqRedEnvelopeEnd extends MessageMicro<SubCmd0x4ReqRedEnvelopeEnd> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"redenvelope_id", "term_id", "video_room_id"}, new Object[]{0, 0, 0}, SubCmd0x4ReqRedEnvelopeEnd.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Empty response for subcommand 0x4, with no fields to encode.
     */
    public static final class SubCmd0x4RspRedEnvelopeEnd extends MessageMicro<SubCmd0x4RspRedEnvelopeEnd> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x4RspRedEnvelopeEnd.class);
    }

    /**
     * Request for subcommand 0x5, with the same layout and tags as the 0x2 request.
     */
    public static final class SubCmd0x5ReqRedEnvelopeClose extends MessageMicro<SubCmd0x5ReqRedEnvelopeClose> {
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 3;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"redenvelope_id", "term_id", "video_room_id"}, new Object[]{0, 0, 0}, SubCmd0x5ReqRedEnvelopeClose.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Empty response for subcommand 0x5, like the 0x1 and 0x4 responses.
     */
    public static final class SubCmd0x5RspRedEnvelopeClose extends MessageMicro<SubCmd0x5RspRedEnvelopeClose> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x5RspRedEnvelopeClose.class);
    }

    /**
     * Unlike most requests here, this one has no redenvelope_id. As a result term_id is field 1
     * and video_room_id is field 2, not 2 and 3.
     */
    public static final class SubCmd0x6ReqGetRedEnvelopeState extends MessageMicro<SubCmd0x6ReqGetRedEnvelopeState> {
        public static final int TERM_ID_FIELD_NUMBER = 1;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 2;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"term_id", "video_room_id"}, new Object[]{0, 0}, SubCmd0x6ReqGetRedEnvelopeState.class);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * The largest message here: twelve fields, one of them a repeated list of RedEnvelopeUserInfo.
     */
    public static final class SubCmd0x6RspGetRedEnvelopeState extends MessageMicro<SubCmd0x6RspGetRedEnvelopeState> {
        public static final int IS_USER_GET_FIELD_NUMBER = 6;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int REDENVELOPE_START_TIME_FIELD_NUMBER = 9;
        public static final int REDENVELOPE_STATUS_FIELD_NUMBER = 5;
        public static final int REDENVELOPE_TYPE_FIELD_NUMBER = 3;
        public static final int REDENVELOPE_USER_INFO_FIELD_NUMBER = 4;
        public static final int RED_ENVELOPE_NUMBER_FIELD_NUMBER = 12;
        public static final int SINGLE_MAX_POINT_FIELD_NUMBER = 11;
        public static final int TEACHER_NAME_FIELD_NUMBER = 8;
        public static final int TEACHER_UIN_FIELD_NUMBER = 7;
        public static final int TERM_ACCOUNT_POINT_FIELD_NUMBER = 10;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        /**
         * Tag 34 = 4 * 8 + 2 is the repeated redenvelope_user_info, and 66 = 8 * 8 + 2 is the
         * teacher_name string. Every other tag is a varint, ending with 96 = 12 * 8 + 0 for
         * red_envelope_number. Defaults at positions 6 and 8 are 0L because teacher_uin and
         * redenvelope_start_time are PBUInt64Field, and position 3 is null for the list.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56, 66, 72, 80, 88, 96}, new String[]{"redenvelope_id", "term_id", "redenvelope_type", "redenvelope_user_info", "redenvelope_status", "is_user_get", "teacher_uin", "teacher_name", "redenvelope_start_time", "term_account_point", "single_max_point", "red_envelope_number"}, new Object[]{0, 0, 0, null, 0, 0, 0L, "", 0L, 0, 0, 0}, SubCmd0x6RspGetRedEnvelopeState.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field redenvelope_type = PBField.initUInt32(0);
        /**
         * Each element is a full RedEnvelopeUserInfo, written as its own length-delimited entry
         * under tag 34.
         */
        public final PBRepeatMessageField<RedEnvelopeUserInfo> redenvelope_user_info = PBField.initRepeatMessage(RedEnvelopeUserInfo.class);
        public final PBUInt32Field redenvelope_status = PBField.initUInt32(0);
        public final PBUInt32Field is_user_get = PBField.initUInt32(0);
        public final PBUInt64Field teacher_uin = PBField.initUInt64(0);
        public final PBStringField teacher_name = PBField.initString("");
        public final PBUInt64Field redenvelope_start_time = PBField.initUInt64(0);
        public final PBUInt32Field term_account_point = PBField.initUInt32(0);
        public final PBUInt32Field single_max_point = PBField.initUInt32(0);
        public final PBUInt32Field red_envelope_number = PBField.initUInt32(0);
    }

    /**
     * Request for subcommand 0x7. It adds ranking_begin and ranking_end as fields 3 and 4, which
     * pushes video_room_id to field 5.
     */
    public static final class SubCmd0x7ReqRedEnvelopeRanking extends MessageMicro<SubCmd0x7ReqRedEnvelopeRanking> {
        public static final int RANKING_BEGIN_FIELD_NUMBER = 3;
        public static final int RANKING_END_FIELD_NUMBER = 4;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 5;
        /**
         * Five varints, tags 8 to 40, numbered 1 to 5 in declaration order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"redenvelope_id", "term_id", "ranking_begin", "ranking_end", "video_room_id"}, new Object[]{0, 0, 0, 0, 0}, SubCmd0x7ReqRedEnvelopeRanking.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field ranking_begin = PBField.initUInt32(0);
        public final PBUInt32Field ranking_end = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Response for subcommand 0x7: a list of user entries plus a varint next_interval.
     */
    public static final class SubCmd0x7RspRedEnvelopeRanking extends MessageMicro<SubCmd0x7RspRedEnvelopeRanking> {
        public static final int NEXT_INTERVAL_FIELD_NUMBER = 2;
        public static final int RANKING_INFO_LIST_FIELD_NUMBER = 1;
        /**
         * Tag 10 = 1 * 8 + 2 is the repeated list and tag 16 = 2 * 8 + 0 is next_interval. The
         * list default is null and the interval default is 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"ranking_info_list", "next_interval"}, new Object[]{null, 0}, SubCmd0x7RspRedEnvelopeRanking.class);
        public final PBRepeatMessageField<RedEnvelopeUserInfo> ranking_info_list = PBField.initRepeatMessage(RedEnvelopeUserInfo.class);
        public final PBUInt32Field next_interval = PBField.initUInt32(0);
    }

    /**
     * Mirrors the 0x7 request field for field, with marquee_begin and marquee_end in place of the
     * ranking bounds and the same tags.
     */
    public static final class SubCmd0x8ReqRedEnvelopeMarquee extends MessageMicro<SubCmd0x8ReqRedEnvelopeMarquee> {
        public static final int MARQUEE_BEGIN_FIELD_NUMBER = 3;
        public static final int MARQUEE_END_FIELD_NUMBER = 4;
        public static final int REDENVELOPE_ID_FIELD_NUMBER = 1;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 5;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"redenvelope_id", "term_id", "marquee_begin", "marquee_end", "video_room_id"}, new Object[]{0, 0, 0, 0, 0}, SubCmd0x8ReqRedEnvelopeMarquee.class);
        public final PBUInt32Field redenvelope_id = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field marquee_begin = PBField.initUInt32(0);
        public final PBUInt32Field marquee_end = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Same wire layout as the 0x7 response. Only the list field name differs, and its field number
     * constant is declared first here.
     */
    public static final class SubCmd0x8RspRedEnvelopeMarquee extends MessageMicro<SubCmd0x8RspRedEnvelopeMarquee> {
        public static final int MARQUEE_INFO_LIST_FIELD_NUMBER = 1;
        public static final int NEXT_INTERVAL_FIELD_NUMBER = 2;
        /**
         * Tag 10 is the repeated marquee_info_list and tag 16 the next_interval varint, the same
         * as in the 0x7 response.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"marquee_info_list", "next_interval"}, new Object[]{null, 0}, SubCmd0x8RspRedEnvelopeMarquee.class);
        public final PBRepeatMessageField<RedEnvelopeUserInfo> marquee_info_list = PBField.initRepeatMessage(RedEnvelopeUserInfo.class);
        public final PBUInt32Field next_interval = PBField.initUInt32(0);
    }

    /**
     * Request for subcommand 0x9. Field 1 is an unsigned 64-bit uid instead of the 32-bit
     * redenvelope_id used by the other requests.
     */
    public static final class SubCmd0x9ReqRedEnvelopeRankingAll extends MessageMicro<SubCmd0x9ReqRedEnvelopeRankingAll> {
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        public static final int VIDEO_ROOM_ID_FIELD_NUMBER = 3;
        /**
         * The defaults start with 0L because uid is a PBUInt64Field, and term_id and video_room_id
         * default to plain 0. All three are varints at tags 8, 16 and 24.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uid", "term_id", "video_room_id"}, new Object[]{0L, 0, 0}, SubCmd0x9ReqRedEnvelopeRankingAll.class);
        public final PBUInt64Field uid = PBField.initUInt64(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field video_room_id = PBField.initUInt32(0);
    }

    /**
     * Private so the outer holder is never instantiated; only the static nested types are meant to
     * be used.
     */
    private PbRedEnvelope() {
    }
}
