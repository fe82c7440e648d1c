/*
 * Declares protobuf message types on the MessageMicro runtime for a live classroom signaling
 * protocol: request and response pairs, a signaling record, and the nested payload messages that
 * record carries. Each class pairs a static field map with one public field object per entry in
 * that map. The map gives each field's wire tag, its name and its default value. The signaling
 * record carries nine scalar header fields plus seven nested payload messages. A page-info message
 * gathers repeated signaling records, and both fetch responses embed that page info, so one record
 * layout serves pushes and fetches alike. There are no methods; all behaviour comes from the
 * MessageMicro base class and the PBField objects.
 */
package com.tencent.pblivesignal;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFloatField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * A holder class only: every message is a public static nested class, so callers write names such
 * as PbLiveSignal.FetchLiveClassRoomStateReq.
 */
public final class PbLiveSignal {
    public static final int SIGNAL_TYPE_1 = 1;
    public static final int SIGNAL_TYPE_2 = 2;

    /**
     * The private constructor means the outer class can never be instantiated; only its nested
     * message types are created.
     */
    private PbLiveSignal() {
    }

    public static final class GetPPTSignatureRsp extends MessageMicro<GetPPTSignatureRsp> {
        /**
         * The three arrays in initFieldMap are read by position: tag, name, then default. Each tag
         * follows the protobuf rule field number << 3 | wire type, so 10 is 1 << 3 | 2, field 1
         * length-delimited, as a string needs. The name strings repeat the Java field names below,
         * so keep them in step if a field is renamed.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"sign"}, new Object[]{""}, GetPPTSignatureRsp.class);
        public static final int SIGN_FIELD_NUMBER = 1;
        /**
         * The default "" here matches the "" default in the map, so an unset sign reads as an
         * empty string rather than null.
         */
        public final PBStringField sign = PBField.initString("");
    }

    public static final class GetPPTSignatureReq extends MessageMicro<GetPPTSignatureReq> {
        /**
         * Empty arrays declare a message with no fields, so an instance encodes to zero bytes
         * under protobuf rules.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], GetPPTSignatureReq.class);
    }

    public static final class PushLiveClassRoomSignalingRsp extends MessageMicro<PushLiveClassRoomSignalingRsp> {
        /**
         * Tag 8 is field 1 as a varint (1 << 3 | 0) for the uint32 errcode, and 18 is field 2
         * length-delimited (2 << 3 | 2) for the errmsg string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"errcode", "errmsg"}, new Object[]{0, ""}, PushLiveClassRoomSignalingRsp.class);
        public static final int ERRCODE_FIELD_NUMBER = 1;
        public static final int ERRMSG_FIELD_NUMBER = 2;
        public final PBUInt32Field errcode = PBField.initUInt32(0);
        public final PBStringField errmsg = PBField.initString("");
    }

    public static final class PushLiveClassRoomSignalingReq extends MessageMicro<PushLiveClassRoomSignalingReq> {
        /**
         * A nested message field is listed with a null default, unlike scalars, which carry a
         * concrete zero or empty value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"signaling"}, new Object[]{null}, PushLiveClassRoomSignalingReq.class);
        public static final int SIGNALING_FIELD_NUMBER = 1;
        /**
         * This field is non-final and starts as an empty instance rather than null, so
         * signaling.sub_cmd can be reached right away without a null check.
         */
        public LiveClassRoomSignalingMsgBody signaling = new LiveClassRoomSignalingMsgBody();
    }

    public static final class LiveClassRoomSignalingMsgBody extends MessageMicro<LiveClassRoomSignalingMsgBody> {
        /**
         * Tags 8 through 72, in steps of 8, are fields 1–9 as varints. Tags 82 through 130, in
         * steps of 8, are fields 10–16 length-delimited, for example 130 = 16 << 3 | 2. Defaults
         * follow the Java type: Integer 0 for the two uint32 fields, Long 0L for the seven uint64
         * fields, and null for the seven messages. The map matches the one in
         * LiveClassRoomSignaling entry for entry.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72, 82, 90, 98, 106, 114, 122, 130}, new String[]{"sub_cmd", "term_id", "lesson_id", "ppt_session_id", "page_id", "seq_no", "server_timestamp", "audio_sdk_timestamp", "video_sdk_timestamp", "sub_cmd_open_ppt", "sub_cmd_close_ppt", "sub_cmd_sync_ppt_state", "sub_cmd_pen_mark_operation", "sub_cmd_pen_eraser_operation", "sub_cmd_set_ppt_page_image", "sub_cmd_update_cursor_pos"}, new Object[]{0, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, null, null, null, null, null, null}, LiveClassRoomSignalingMsgBody.class);
        /**
         * The FIELD_NUMBER constants are sorted by name, not by field order. Each holds the
         * protobuf field number, not the tag: AUDIO_SDK_TIMESTAMP is 8, while its tag in the map
         * is 64.
         */
        public static final int AUDIO_SDK_TIMESTAMP_FIELD_NUMBER = 8;
        public static final int LESSON_ID_FIELD_NUMBER = 3;
        public static final int PAGE_ID_FIELD_NUMBER = 5;
        public static final int PPT_SESSION_ID_FIELD_NUMBER = 4;
        public static final int SEQ_NO_FIELD_NUMBER = 6;
        public static final int SERVER_TIMESTAMP_FIELD_NUMBER = 7;
        public static final int SUB_CMD_CLOSE_PPT_FIELD_NUMBER = 11;
        public static final int SUB_CMD_FIELD_NUMBER = 1;
        public static final int SUB_CMD_OPEN_PPT_FIELD_NUMBER = 10;
        public static final int SUB_CMD_PEN_ERASER_OPERATION_FIELD_NUMBER = 14;
        public static final int SUB_CMD_PEN_MARK_OPERATION_FIELD_NUMBER = 13;
        public static final int SUB_CMD_SET_PPT_PAGE_IMAGE_FIELD_NUMBER = 15;
        public static final int SUB_CMD_SYNC_PPT_STATE_FIELD_NUMBER = 12;
        public static final int SUB_CMD_UPDATE_CURSOR_POS_FIELD_NUMBER = 16;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_SDK_TIMESTAMP_FIELD_NUMBER = 9;
        /**
         * The first two header fields are uint32 and are boxed as Integer defaults in the map. The
         * next seven are uint64 and are boxed as Long, so a changed field type must also change
         * its default's boxed type.
         */
        public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field ppt_session_id = PBField.initUInt64(0);
        public final PBUInt64Field page_id = PBField.initUInt64(0);
        public final PBUInt64Field seq_no = PBField.initUInt64(0);
        public final PBUInt64Field server_timestamp = PBField.initUInt64(0);
        public final PBUInt64Field audio_sdk_timestamp = PBField.initUInt64(0);
        public final PBUInt64Field video_sdk_timestamp = PBField.initUInt64(0);
        /**
         * Fields 10–16 each hold a different SubCmd message type. Each starts as an empty,
         * non-null instance, so code can set a payload's subfields without first creating it.
         */
        public SubCmd0x1OpenPPT sub_cmd_open_ppt = new SubCmd0x1OpenPPT();
        public SubCmd0x2ClosePPT sub_cmd_close_ppt = new SubCmd0x2ClosePPT();
        public SubCmd0x3SyncPPTState sub_cmd_sync_ppt_state = new SubCmd0x3SyncPPTState();
        public SubCmd0x4PenMarkOperation sub_cmd_pen_mark_operation = new SubCmd0x4PenMarkOperation();
        public SubCmd0x5PenEraserOperation sub_cmd_pen_eraser_operation = new SubCmd0x5PenEraserOperation();
        public SubCmd0x6SetPPTPageImage sub_cmd_set_ppt_page_image = new SubCmd0x6SetPPTPageImage();
        public SubCmd0x7UpdateCursorPos sub_cmd_update_cursor_pos = new SubCmd0x7UpdateCursorPos();
    }

    public static final class LiveClassRoomPageInfo extends MessageMicro<LiveClassRoomPageInfo> {
        /**
         * Tag 10 is the repeated message list as field 1, length-delimited. Tag 16 is is_end as
         * field 2, a uint32 varint, not a bool, so it can carry values other than 0 and 1.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"signalings", "is_end"}, new Object[]{null, 0}, LiveClassRoomPageInfo.class);
        public static final int IS_END_FIELD_NUMBER = 2;
        public static final int SIGNALINGS_FIELD_NUMBER = 1;
        /**
         * On the wire each LiveClassRoomSignaling element is written as its own tag-10 record; an
         * empty list writes nothing for field 1.
         */
        public final PBRepeatMessageField<LiveClassRoomSignaling> signalings = PBField.initRepeatMessage(LiveClassRoomSignaling.class);
        public final PBUInt32Field is_end = PBField.initUInt32(0);
    }

    public static final class FetchLiveClassRoomStateRsp extends MessageMicro<FetchLiveClassRoomStateRsp> {
        /**
         * There are thirteen entries, fields 1–13 in order. Tag 66 (8 << 3 | 2) is the download
         * URL string. Tag 72 (9 << 3 | 0) is page_id_list, a varint, so each id is written as a
         * separate unpacked entry; a packed list would need tag 74. Tag 90 (11 << 3 | 2) is the
         * embedded page_info. The only non-zero scalar default is 1, for teacher_video_tab_type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 66, 72, 80, 90, 96, 104}, new String[]{"term_id", "lesson_id", "teacher_video_tab_type", "ppt_session_id", "cur_page_id", "cur_page_step", "cur_page_index", "ppt_download_url", "page_id_list", "class_strategy", "page_info", "next_interval", "cur_seq_no"}, new Object[]{0, 0L, 1, 0L, 0L, 0, 0, "", 0L, 0, null, 0, 0L}, FetchLiveClassRoomStateRsp.class);
        public static final int CLASS_STRATEGY_FIELD_NUMBER = 10;
        public static final int CUR_PAGE_ID_FIELD_NUMBER = 5;
        public static final int CUR_PAGE_INDEX_FIELD_NUMBER = 7;
        public static final int CUR_PAGE_STEP_FIELD_NUMBER = 6;
        public static final int CUR_SEQ_NO_FIELD_NUMBER = 13;
        public static final int LESSON_ID_FIELD_NUMBER = 2;
        public static final int NEXT_INTERVAL_FIELD_NUMBER = 12;
        public static final int PAGE_ID_LIST_FIELD_NUMBER = 9;
        public static final int PAGE_INFO_FIELD_NUMBER = 11;
        public static final int PPT_DOWNLOAD_URL_FIELD_NUMBER = 8;
        public static final int PPT_SESSION_ID_FIELD_NUMBER = 4;
        public static final int TEACHER_VIDEO_TAB_TYPE_FIELD_NUMBER = 3;
        public static final int TERM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        /**
         * The enum default is 1, not 0, matching the 1 in the map, so an unset field reports 1.
         */
        public final PBEnumField teacher_video_tab_type = PBField.initEnum(1);
        public final PBUInt64Field ppt_session_id = PBField.initUInt64(0);
        public final PBUInt64Field cur_page_id = PBField.initUInt64(0);
        public final PBUInt32Field cur_page_step = PBField.initUInt32(0);
        public final PBUInt32Field cur_page_index = PBField.initUInt32(0);
        public final PBStringField ppt_download_url = PBField.initString("");
        /**
         * A repeated uint64 is built from the element helper of PBUInt64Field; the 0L in the map
         * is the per-element default, not a default for the list.
         */
        public final PBRepeatField<Long> page_id_list = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBUInt32Field class_strategy = PBField.initUInt32(0);
        /**
         * This is the same LiveClassRoomPageInfo type that FetchLiveClassRoomSignalingByPageRsp
         * embeds, so both responses deliver signaling records in one shape.
         */
        public LiveClassRoomPageInfo page_info = new LiveClassRoomPageInfo();
        public final PBUInt32Field next_interval = PBField.initUInt32(0);
        public final PBUInt64Field cur_seq_no = PBField.initUInt64(0);
    }

    public static final class FetchLiveClassRoomStateReq extends MessageMicro<FetchLiveClassRoomStateReq> {
        /**
         * All four fields are varints, fields 1–4. Here seq_no is field 3, while in
         * FetchLiveClassRoomSignalingByPageReq it is field 5, so the two requests cannot share
         * encoded bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"term_id", "lesson_id", "seq_no", "count"}, new Object[]{0, 0L, 0L, 0}, FetchLiveClassRoomStateReq.class);
        public static final int COUNT_FIELD_NUMBER = 4;
        public static final int LESSON_ID_FIELD_NUMBER = 2;
        public static final int SEQ_NO_FIELD_NUMBER = 3;
        public static final int TERM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field seq_no = PBField.initUInt64(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
    }

    public static final class FetchLiveClassRoomSignalingByPageRsp extends MessageMicro<FetchLiveClassRoomSignalingByPageRsp> {
        /**
         * The field order is the reverse of the state response: here page_info is field 1 (tag 10)
         * and next_interval is field 2 (tag 16), while there they are fields 11 and 12.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"page_info", "next_interval"}, new Object[]{null, 0}, FetchLiveClassRoomSignalingByPageRsp.class);
        public static final int NEXT_INTERVAL_FIELD_NUMBER = 2;
        public static final int PAGE_INFO_FIELD_NUMBER = 1;
        public LiveClassRoomPageInfo page_info = new LiveClassRoomPageInfo();
        public final PBUInt32Field next_interval = PBField.initUInt32(0);
    }

    public static final class FetchLiveClassRoomSignalingByPageReq extends MessageMicro<FetchLiveClassRoomSignalingByPageReq> {
        /**
         * The six fields are varints 1–6. Compared with FetchLiveClassRoomStateReq, ppt_session_id
         * and page_id are inserted after lesson_id, which pushes seq_no to field 5 and count to
         * field 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"term_id", "lesson_id", "ppt_session_id", "page_id", "seq_no", "count"}, new Object[]{0, 0L, 0L, 0L, 0L, 0}, FetchLiveClassRoomSignalingByPageReq.class);
        public static final int COUNT_FIELD_NUMBER = 6;
        public static final int LESSON_ID_FIELD_NUMBER = 2;
        public static final int PAGE_ID_FIELD_NUMBER = 4;
        public static final int PPT_SESSION_ID_FIELD_NUMBER = 3;
        public static final int SEQ_NO_FIELD_NUMBER = 5;
        public static final int TERM_ID_FIELD_NUMBER = 1;
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field ppt_session_id = PBField.initUInt64(0);
        public final PBUInt64Field page_id = PBField.initUInt64(0);
        public final PBUInt64Field seq_no = PBField.initUInt64(0);
        public final PBUInt32Field count = PBField.initUInt32(0);
    }

    public static final class SubCmd0x7UpdateCursorPos extends MessageMicro<SubCmd0x7UpdateCursorPos> {
        /**
         * Tags 13 and 21 use wire type 5, fixed32, as protobuf floats need: 13 = 1 << 3 | 5 and 21
         * = 2 << 3 | 5. The defaults are boxed as Float, not Integer.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 21}, new String[]{"pos_x", "pos_y"}, new Object[]{Float.valueOf(0.0f), Float.valueOf(0.0f)}, SubCmd0x7UpdateCursorPos.class);
        public static final int POS_X_FIELD_NUMBER = 1;
        public static final int POS_Y_FIELD_NUMBER = 2;
        public final PBFloatField pos_x = PBField.initFloat(0.0f);
        public final PBFloatField pos_y = PBField.initFloat(0.0f);
    }

    public static final class SubCmd0x6SetPPTPageImage extends MessageMicro<SubCmd0x6SetPPTPageImage> {
        /**
         * This message has one string field 1 (tag 10) with an empty-string default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"page_image_url"}, new Object[]{""}, SubCmd0x6SetPPTPageImage.class);
        public static final int PAGE_IMAGE_URL_FIELD_NUMBER = 1;
        public final PBStringField page_image_url = PBField.initString("");
    }

    public static final class SubCmd0x5PenEraserOperation extends MessageMicro<SubCmd0x5PenEraserOperation> {
        /**
         * Tag 8 declares field 1 as a varint, so each operation id is an unpacked uint64 entry.
         * The 0L default applies per element.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"operation_ids"}, new Object[]{0L}, SubCmd0x5PenEraserOperation.class);
        public static final int OPERATION_IDS_FIELD_NUMBER = 1;
        public final PBRepeatField<Long> operation_ids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
    }

    public static final class SubCmd0x4PenMarkOperation extends MessageMicro<SubCmd0x4PenMarkOperation> {
        /**
         * Tags 8, 16 and 24 are varint fields 1–3: a uint64 id, then two uint32 fields. Tag 34 (4
         * << 3 | 2) carries the repeated PenMarkPoint messages, with a null default like other
         * message fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"operation_id", "pen_type", "pen_color", "repeated_marks"}, new Object[]{0L, 0, 0, null}, SubCmd0x4PenMarkOperation.class);
        public static final int OPERATION_ID_FIELD_NUMBER = 1;
        public static final int PEN_COLOR_FIELD_NUMBER = 3;
        public static final int PEN_TYPE_FIELD_NUMBER = 2;
        public static final int REPEATED_MARKS_FIELD_NUMBER = 4;
        public final PBUInt64Field operation_id = PBField.initUInt64(0);
        public final PBUInt32Field pen_type = PBField.initUInt32(0);
        public final PBUInt32Field pen_color = PBField.initUInt32(0);
        /**
         * Each point in the list is a separate length-delimited record under field 4, kept in
         * insertion order.
         */
        public final PBRepeatMessageField<PenMarkPoint> repeated_marks = PBField.initRepeatMessage(PenMarkPoint.class);

        public static final class PenMarkPoint extends MessageMicro<PenMarkPoint> {
            /**
             * Three fixed32 floats: tags 13, 21 and 29 are fields 1–3 with wire type 5 (29 = 3 <<
             * 3 | 5).
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{13, 21, 29}, new String[]{"coordinate_x", "coordinate_y", "point_width"}, new Object[]{Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(0.0f)}, PenMarkPoint.class);
            public static final int COORDINATE_X_FIELD_NUMBER = 1;
            public static final int COORDINATE_Y_FIELD_NUMBER = 2;
            public static final int POINT_WIDTH_FIELD_NUMBER = 3;
            public final PBFloatField coordinate_x = PBField.initFloat(0.0f);
            public final PBFloatField coordinate_y = PBField.initFloat(0.0f);
            public final PBFloatField point_width = PBField.initFloat(0.0f);
        }
    }

    public static final class SubCmd0x3SyncPPTState extends MessageMicro<SubCmd0x3SyncPPTState> {
        /**
         * Six varint fields, 1–6. The two enums default to 1. The last field is uint64, so its
         * default is 0L, while the others use Integer 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"trigger_reason", "teacher_video_tab_type", "cur_page_step", "cur_page_index", "page_bkg_color", "new_page_id"}, new Object[]{1, 1, 0, 0, 0, 0L}, SubCmd0x3SyncPPTState.class);
        public static final int CUR_PAGE_INDEX_FIELD_NUMBER = 4;
        public static final int CUR_PAGE_STEP_FIELD_NUMBER = 3;
        public static final int NEW_PAGE_ID_FIELD_NUMBER = 6;
        public static final int PAGE_BKG_COLOR_FIELD_NUMBER = 5;
        /**
         * SyncStateTimer through TeacherChangeVideoTabType are plain int values 1–6 that sit
         * beside the field-number constants. Do not confuse them: TeacherChangeVideoTabType is 6,
         * the same value as NEW_PAGE_ID_FIELD_NUMBER, but the two have nothing to do with each
         * other. The trigger_reason default of 1 equals SyncStateTimer.
         */
        public static final int SyncStateTimer = 1;
        public static final int TEACHER_VIDEO_TAB_TYPE_FIELD_NUMBER = 2;
        public static final int TRIGGER_REASON_FIELD_NUMBER = 1;
        public static final int TeacherChangePage = 2;
        public static final int TeacherChangeStep = 3;
        public static final int TeacherChangeVideoTabType = 6;
        public static final int TeacherDeletePage = 5;
        public static final int TeacherInsertPage = 4;
        /**
         * Both enums start at 1, matching the map, so a message built without setting them still
         * carries 1 for each.
         */
        public final PBEnumField trigger_reason = PBField.initEnum(1);
        public final PBEnumField teacher_video_tab_type = PBField.initEnum(1);
        public final PBUInt32Field cur_page_step = PBField.initUInt32(0);
        public final PBUInt32Field cur_page_index = PBField.initUInt32(0);
        public final PBUInt32Field page_bkg_color = PBField.initUInt32(0);
        public final PBUInt64Field new_page_id = PBField.initUInt64(0);
    }

    public static final class SubCmd0x2ClosePPT extends MessageMicro<SubCmd0x2ClosePPT> {
        /**
         * This message has no fields, so an encoded instance is empty. Field 11 of a signaling
         * record only marks the message as present.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], SubCmd0x2ClosePPT.class);
    }

    public static final class SubCmd0x1OpenPPT extends MessageMicro<SubCmd0x1OpenPPT> {
        /**
         * This message has one string field 1 (tag 10), defaulting to an empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"ppt_h5_download_url"}, new Object[]{""}, SubCmd0x1OpenPPT.class);
        public static final int PPT_H5_DOWNLOAD_URL_FIELD_NUMBER = 1;
        public final PBStringField ppt_h5_download_url = PBField.initString("");
    }

    public static final class LiveClassRoomSignaling extends MessageMicro<LiveClassRoomSignaling> {
        /**
         * The tags, names and defaults are identical to those in LiveClassRoomSignalingMsgBody, so
         * bytes written by one class decode field for field with the other. Editing one map
         * without the other breaks that match.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72, 82, 90, 98, 106, 114, 122, 130}, new String[]{"sub_cmd", "term_id", "lesson_id", "ppt_session_id", "page_id", "seq_no", "server_timestamp", "audio_sdk_timestamp", "video_sdk_timestamp", "sub_cmd_open_ppt", "sub_cmd_close_ppt", "sub_cmd_sync_ppt_state", "sub_cmd_pen_mark_operation", "sub_cmd_pen_eraser_operation", "sub_cmd_set_ppt_page_image", "sub_cmd_update_cursor_pos"}, new Object[]{0, 0, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, null, null, null, null, null, null}, LiveClassRoomSignaling.class);
        public static final int AUDIO_SDK_TIMESTAMP_FIELD_NUMBER = 8;
        public static final int LESSON_ID_FIELD_NUMBER = 3;
        public static final int PAGE_ID_FIELD_NUMBER = 5;
        public static final int PPT_SESSION_ID_FIELD_NUMBER = 4;
        public static final int SEQ_NO_FIELD_NUMBER = 6;
        public static final int SERVER_TIMESTAMP_FIELD_NUMBER = 7;
        public static final int SUB_CMD_CLOSE_PPT_FIELD_NUMBER = 11;
        public static final int SUB_CMD_FIELD_NUMBER = 1;
        public static final int SUB_CMD_OPEN_PPT_FIELD_NUMBER = 10;
        public static final int SUB_CMD_PEN_ERASER_OPERATION_FIELD_NUMBER = 14;
        public static final int SUB_CMD_PEN_MARK_OPERATION_FIELD_NUMBER = 13;
        public static final int SUB_CMD_SET_PPT_PAGE_IMAGE_FIELD_NUMBER = 15;
        public static final int SUB_CMD_SYNC_PPT_STATE_FIELD_NUMBER = 12;
        public static final int SUB_CMD_UPDATE_CURSOR_POS_FIELD_NUMBER = 16;
        public static final int TERM_ID_FIELD_NUMBER = 2;
        public static final int VIDEO_SDK_TIMESTAMP_FIELD_NUMBER = 9;
        /**
         * As in the message-body class, the nine header scalars come first, as fields 1–9, and
         * every one defaults to zero.
         */
        public final PBUInt32Field sub_cmd = PBField.initUInt32(0);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field ppt_session_id = PBField.initUInt64(0);
        public final PBUInt64Field page_id = PBField.initUInt64(0);
        public final PBUInt64Field seq_no = PBField.initUInt64(0);
        public final PBUInt64Field server_timestamp = PBField.initUInt64(0);
        public final PBUInt64Field audio_sdk_timestamp = PBField.initUInt64(0);
        public final PBUInt64Field video_sdk_timestamp = PBField.initUInt64(0);
        /**
         * These payload fields mirror those in LiveClassRoomSignalingMsgBody, fields 10–16, each
         * starting as an empty, non-null instance.
         */
        public SubCmd0x1OpenPPT sub_cmd_open_ppt = new SubCmd0x1OpenPPT();
        public SubCmd0x2ClosePPT sub_cmd_close_ppt = new SubCmd0x2ClosePPT();
        public SubCmd0x3SyncPPTState sub_cmd_sync_ppt_state = new SubCmd0x3SyncPPTState();
        public SubCmd0x4PenMarkOperation sub_cmd_pen_mark_operation = new SubCmd0x4PenMarkOperation();
        public SubCmd0x5PenEraserOperation sub_cmd_pen_eraser_operation = new SubCmd0x5PenEraserOperation();
        public SubCmd0x6SetPPTPageImage sub_cmd_set_ppt_page_image = new SubCmd0x6SetPPTPageImage();
        public SubCmd0x7UpdateCursorPos sub_cmd_update_cursor_pos = new SubCmd0x7UpdateCursorPos();
    }

    /**
     * A page or step change as LiveSignalController reads it. The field numbers are not known from
     * the code, so the fields are numbered in the order listed, from 1.
     */
    public static final class LiveClassRoomSignalingMsgRsp extends MessageMicro<LiveClassRoomSignalingMsgRsp> {
        /**
         * Nine varint tags, 8 through 72 in steps of 8. The last, 72 = 9 << 3 | 0, is the bool,
         * whose default is false rather than 0. Unlike the other classes, this one declares no
         * FIELD_NUMBER constants, so the tags array is the only record of each field's number.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72}, new String[]{"term_id", "lesson_id", "ppt_session_id", "page_id", "page_step", "seq_no", "page_av_switch_code", "click_code", "is_out_push"}, new Object[]{0, 0L, 0L, 0L, 0, 0L, 0, 0, false}, LiveClassRoomSignalingMsgRsp.class);
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field ppt_session_id = PBField.initUInt64(0);
        public final PBUInt64Field page_id = PBField.initUInt64(0);
        /**
         * page_step, page_av_switch_code and click_code are uint32 and default to Integer 0 in the
         * map. The uint64 fields default to 0L.
         */
        public final PBUInt32Field page_step = PBField.initUInt32(0);
        public final PBUInt64Field seq_no = PBField.initUInt64(0);
        public final PBUInt32Field page_av_switch_code = PBField.initUInt32(0);
        public final PBUInt32Field click_code = PBField.initUInt32(0);
        /**
         * A bool field is encoded as a varint under protobuf rules, which is why its tag, 72, has
         * wire type 0.
         */
        public final PBBoolField is_out_push = PBField.initBool(false);
    }
}
