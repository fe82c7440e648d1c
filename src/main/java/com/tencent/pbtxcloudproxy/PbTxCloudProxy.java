/*
 * Defines protobuf request and response message types on the MessageMicro runtime, grouped as
 * static nested classes of a class that cannot be instantiated. Each message exposes public typed
 * field objects, each created with an explicit default, plus a static field map that pairs wire
 * tags, field names and default values by position. Requests mostly carry a business type, app id,
 * term id and nick. Responses carry error codes and messages plus stream URLs, signatures, keys,
 * privilege maps or room data. Some messages nest others: TxcloudGetAntileechUrlRsp holds
 * LiveStreamUrl values, TxcloudGetTlsPrivilegeRsp holds CourseInfo and GroupLiveRoomInfo, and
 * GroupLiveRoomInfo holds a repeated list of UserInfo.
 */
package com.tencent.pbtxcloudproxy;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbTxCloudProxy {

    /**
     * Bit-mask constants that sit beside the messages: apart from FLAG_NONE, each is a single
     * power of two, so they can be OR-ed into one int and tested with AND.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_BIT_1 = 1;
    /**
     * Has the same value 1 as FLAG_BIT_1, so once the two are combined into a mask they cannot be
     * told apart.
     */
    public static final int FLAG_BIT_1_ALT = 1;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_8 = 8;

    /**
     * The private constructor blocks instances; the outer class only namespaces the nested message
     * types.
     */
    private PbTxCloudProxy() {
    }

    /**
     * Response message whose first two fields are an is-txcloud flag and a signed error code,
     * followed by fifteen string fields holding stream ids and URLs for the ppt, camera and mixed
     * PC web and H5 outputs.
     */
    public static final class TxcloudGetAntileechUrlNoauthRsp extends MessageMicro<TxcloudGetAntileechUrlNoauthRsp> {
        public final PBUInt32Field uint32_is_txcloud = PBField.initUInt32(0);
        public final PBInt32Field int32_err_code = PBField.initInt32(0);
        public final PBStringField str_err_msg = PBField.initString("");
        public final PBStringField str_url_ppt_rtmp = PBField.initString("");
        public final PBStringField str_url_camera_rtmp = PBField.initString("");
        public final PBStringField str_ppt_stream_id = PBField.initString("");
        public final PBStringField str_camera_stream_id = PBField.initString("");
        public final PBStringField str_ppt_stream_id_output = PBField.initString("");
        public final PBStringField str_camera_stream_id_output = PBField.initString("");
        public final PBStringField str_url_ppt_output = PBField.initString("");
        public final PBStringField str_url_camera_output = PBField.initString("");
        public final PBStringField str_mix_pcweb_rtmp_url = PBField.initString("");
        public final PBStringField str_mix_pcweb_flv_url = PBField.initString("");
        public final PBStringField str_mix_pcweb_hls_url = PBField.initString("");
        public final PBStringField str_mix_h5_rtmp_url = PBField.initString("");
        public final PBStringField str_mix_h5_flv_url = PBField.initString("");
        public final PBStringField str_mix_h5_hls_url = PBField.initString("");

        /**
         * Each tag is field number times 8 plus wire type: 8 is field 1 varint, 26 is field 3
         * length-delimited (3*8+2), and 138 is field 17 (17*8+2). Tags above 127, such as 130 and
         * 138, take two bytes as a varint on the wire. The three arrays must stay the same length
         * and in the same order, because entry i of each describes the same field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130, 138 }, new String[] { "uint32_is_txcloud", "int32_err_code", "str_err_msg", "str_url_ppt_rtmp", "str_url_camera_rtmp", "str_ppt_stream_id", "str_camera_stream_id", "str_ppt_stream_id_output", "str_camera_stream_id_output", "str_url_ppt_output", "str_url_camera_output", "str_mix_pcweb_rtmp_url", "str_mix_pcweb_flv_url", "str_mix_pcweb_hls_url", "str_mix_h5_rtmp_url", "str_mix_h5_flv_url", "str_mix_h5_hls_url" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" }, TxcloudGetAntileechUrlNoauthRsp.class);
    }

    /**
     * Request that, compared with TxcloudGetAntileechUrlReq, adds a user id, task id, video room
     * id and noauth time, and has no platform or lesson id.
     */
    public static final class TxcloudGetAntileechUrlNoauthReq extends MessageMicro<TxcloudGetAntileechUrlNoauthReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBBytesField bytes_nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_uid = PBField.initUInt64(0);
        public final PBUInt64Field uint64_taskid = PBField.initUInt64(0);
        public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_antileech_noauth_time = PBField.initUInt32(0);

        /**
         * bytes_nick is tag 34 (field 4, length-delimited) here, while TxcloudGetAntileechUrlReq
         * puts bytes_nick at tag 42 (field 5). The two requests therefore do not share the same
         * field numbers and cannot be decoded as each other. The 64-bit fields use Long defaults
         * and the 32-bit and enum fields use Integer defaults, matching their field types.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34, 40, 48, 56, 64 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_term_id", "bytes_nick", "uint64_uid", "uint64_taskid", "uint32_video_room_id", "uint32_antileech_noauth_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Long.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, TxcloudGetAntileechUrlNoauthReq.class);
    }

    /**
     * Response carrying the caller's own RTMP, FLV and HLS URLs, plus per-role LiveStreamUrl
     * entries for the main, auxiliary and student streams.
     */
    public static final class TxcloudGetAntileechUrlRsp extends MessageMicro<TxcloudGetAntileechUrlRsp> {
        public final PBUInt32Field uint32_is_txcloud = PBField.initUInt32(0);
        public final PBInt32Field int32_err_code = PBField.initInt32(0);        // 错误字段
        public final PBStringField str_err_msg = PBField.initString("");        // 错误字段
        public final PBStringField str_url_rtmp = PBField.initString("");       // rtmp协议的流地址
        public final PBStringField str_url_flv = PBField.initString("");        // flv协议的流地址
        public final PBStringField str_url_hls = PBField.initString("");        // hls协议的流地址
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0);          // 角色的uid
        public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);// 角色所在的视频分组号

        /**
         * Unlike the PB fields, this nested message and tea_aux_urls are non-final plain
         * references, so callers can replace them. Each starts as a fresh empty LiveStreamUrl
         * instead of null.
         */
        public LiveStreamUrl tea_main_urls = new LiveStreamUrl();   // tea_main_urls: 主讲流的地址
        public LiveStreamUrl tea_aux_urls = new LiveStreamUrl();    // tea_aux_urls: 辅讲流的地址
        /**
         * Repeated length-delimited field: each student's stream adds one LiveStreamUrl element,
         * and an empty list means no student streams were sent.
         */
        public final PBRepeatMessageField<LiveStreamUrl> students_urls = PBField.initRepeatMessage(LiveStreamUrl.class);    // students_urls: 学生流的地址
        public final PBInt32Field mix_stream_availabled = PBField.initInt32(0);

        /**
         * Nested and repeated message fields get null in the defaults array, while scalars get
         * zero or empty-string defaults. tea_main_urls is tag 74 (field 9, wire type 2), and
         * mix_stream_availabled is tag 96 (field 12, varint).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 42, 50, 56, 64, 74, 82, 90, 96 }, new String[] { "uint32_is_txcloud", "int32_err_code", "str_err_msg", "str_url_rtmp", "str_url_flv", "str_url_hls", "uint64_uin", "uint32_video_room_id", "tea_main_urls", "tea_aux_urls", "students_urls", "mix_stream_availabled" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", "", "", "", Long.valueOf(0L), Integer.valueOf(0), null, null, null, Integer.valueOf(0) }, TxcloudGetAntileechUrlRsp.class);
    }

    /**
     * One stream's addresses for a single uid, one per protocol, plus a flag that tells whether
     * the stream exists.
     */
    public static final class LiveStreamUrl extends MessageMicro<LiveStreamUrl> {
        public final PBStringField str_uid = PBField.initString("");            // uid
        public final PBStringField str_url_rtmp = PBField.initString("");       // rtmp地址
        public final PBStringField str_url_hls = PBField.initString("");        // hls地址
        public final PBStringField str_url_flv = PBField.initString("");        // flv地址
        public final PBStringField str_url_qwebrtc = PBField.initString("");    // qwebrtc地址
        public final PBBoolField bool_have_stream = PBField.initBool(false);    // 是否有流

        /**
         * All string fields are length-delimited, so their tags step by 8 from 10 (field 1). The
         * boolean uses varint tag 48 (field 6), and its default is the boxed false.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26, 34, 42, 48 }, new String[] { "str_uid", "str_url_rtmp", "str_url_hls", "str_url_flv", "str_url_qwebrtc", "bool_have_stream" }, new Object[] { "", "", "", "", "", false }, LiveStreamUrl.class);
    }

    /**
     * Request for stream URLs that identifies the caller by business type, app id, term id and
     * nick, plus a platform and a lesson id.
     */
    public static final class TxcloudGetAntileechUrlReq extends MessageMicro<TxcloudGetAntileechUrlReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBBytesField bytes_nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_platform = PBField.initUInt32(0);
        public final PBUInt32Field uint32_lesson_id = PBField.initUInt32(0);

        /**
         * Field numbers here are 1, 2, 3, 5, 6 and 7: bytes_nick is tag 42 (5*8+2), and no field 4
         * is declared.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 42, 48, 56 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_term_id", "bytes_nick", "uint32_platform", "uint32_lesson_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0) }, TxcloudGetAntileechUrlReq.class);
    }

    /**
     * Declares no fields, so an instance encodes to an empty message and its field map arrays are
     * all zero-length.
     */
    public static final class TxcloudReportStreamStatusRsp extends MessageMicro<TxcloudReportStreamStatusRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], TxcloudReportStreamStatusRsp.class);
    }

    /**
     * Stream-status report: a reason code and the uid that caused it, the teacher id, a server
     * timestamp, and a repeated list of per-user RTP timestamps.
     */
    public static final class TxcloudReportStreamStatusReq extends MessageMicro<TxcloudReportStreamStatusReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_reason = PBField.initUInt32(0);
        public final PBUInt64Field uint64_reason_uid = PBField.initUInt64(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_teacher = PBField.initUInt64(0);
        public final PBUInt32Field uint32_server_timestamp = PBField.initUInt32(0);
        /**
         * Tag 66 (field 8, length-delimited) in the map below; each StreamStatus element is
         * encoded as its own embedded message.
         */
        public final PBRepeatMessageField<StreamStatus> msg_stream_status = PBField.initRepeatMessage(StreamStatus.class);

        /**
         * Per-user entry in msg_stream_status that holds separate RTP timestamps for main video,
         * sub video and audio.
         */
        public static final class StreamStatus extends MessageMicro<StreamStatus> {
            public final PBUInt64Field uint64_uid = PBField.initUInt64(0);
            public final PBUInt64Field uint64_main_video_rtp_timestamp = PBField.initUInt64(0);
            public final PBUInt64Field uint64_sub_video_rtp_timestamp = PBField.initUInt64(0);
            public final PBUInt64Field uint64_audio_rtp_timestamp = PBField.initUInt64(0);

            /**
             * Four unsigned 64-bit varint fields numbered 1 to 4, so the tags are 8, 16, 24 and
             * 32, with Long zero defaults.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "uint64_uid", "uint64_main_video_rtp_timestamp", "uint64_sub_video_rtp_timestamp", "uint64_audio_rtp_timestamp" }, new Object[] { Long.valueOf(0), Long.valueOf(0), Long.valueOf(0), Long.valueOf(0) }, StreamStatus.class);
        }

        /**
         * Each class, including the nested StreamStatus, keeps its own field map named
         * __fieldMap__, so the two maps do not collide. The repeated message field takes null as
         * its default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 66 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_reason", "uint64_reason_uid", "uint32_term_id", "uint64_teacher", "uint32_server_timestamp", "msg_stream_status" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), null }, TxcloudReportStreamStatusReq.class);
    }

    /**
     * Carries a raw signature as bytes (tag 10, field 1) together with the app id it belongs to.
     */
    public static final class TxcloudGetLoginSigRsp extends MessageMicro<TxcloudGetLoginSigRsp> {
        public final PBBytesField bytes_sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "bytes_sig", "uint32_sdk_appid" }, new Object[] { ByteStringMicro.EMPTY, Integer.valueOf(0) }, TxcloudGetLoginSigRsp.class);
    }

    /**
     * Request for a login signature; uint32_is_login is a plain unsigned varint, not a boolean
     * field.
     */
    public static final class TxcloudGetLoginSigReq extends MessageMicro<TxcloudGetLoginSigReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_is_login = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_is_login" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, TxcloudGetLoginSigReq.class);
    }

    /**
     * The largest response, with 21 fields: error info, an encrypted privilege map, role, account
     * and room data, a user signature, and two embedded messages.
     */
    public static final class TxcloudGetTlsPrivilegeRsp extends MessageMicro<TxcloudGetTlsPrivilegeRsp> {
        public final PBUInt32Field uint32_is_txcloud = PBField.initUInt32(0);
        public final PBInt32Field int32_err_code = PBField.initInt32(0);
        public final PBStringField str_err_msg = PBField.initString("");
        public final PBBytesField bytes_priv_map_encrypt = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_role_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_privilege_map = PBField.initUInt64(0);
        public final PBBytesField bytes_user_sig = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_account_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0);
        public final PBUInt32Field uint32_attend_time = PBField.initUInt32(0);
        public final PBUInt64Field uint64_tiny_id = PBField.initUInt64(0);
        public final PBUInt32Field uint32_use_speedout = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_mode = PBField.initUInt32(0);
        public final PBUInt32Field current_lesson_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_stu_class_id = PBField.initUInt32(0);
        /**
         * Non-final embedded message fields that start as empty instances; their map defaults are
         * null.
         */
        public CourseInfo course_info = new CourseInfo();
        public GroupLiveRoomInfo group_live_room_info = new GroupLiveRoomInfo();

        /**
         * The name array is not in declaration order. int32_err_code gets tag 8 (field 1) and
         * uint32_is_txcloud gets tag 72 (field 9), so names are bound to tags only by their
         * position in these arrays. course_info is tag 162 (20*8+2) and group_live_room_info is
         * tag 170 (21*8+2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 50, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 162, 170 }, new String[] { "int32_err_code", "str_err_msg", "bytes_priv_map_encrypt", "uint32_role_type", "uint64_privilege_map", "bytes_user_sig", "uint32_account_type", "uint32_room_id", "uint32_is_txcloud", "uint32_term_id", "uint64_uin", "uint32_attend_time", "uint64_tiny_id", "uint32_use_speedout", "uint32_sdk_appid", "uint32_room_type", "uint32_room_mode", "current_lesson_id", "uint32_stu_class_id", "course_info", "group_live_room_info" }, new Object[] { Integer.valueOf(0), "", ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, null }, TxcloudGetTlsPrivilegeRsp.class);
    }

    /**
     * Room data for a multi-user live room: the room id, an encrypted privilege map, an index, the
     * member list and the room name.
     */
    public static final class GroupLiveRoomInfo extends MessageMicro<GroupLiveRoomInfo> {
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);   // 自身所在视频房间号
        public final PBBytesField bytes_priv_map_encrypt = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBRepeatMessageField<UserInfo> user_list = PBField.initRepeatMessage(UserInfo.class);
        public final PBStringField room_name = PBField.initString("");

        /**
         * user_list is tag 34 (field 4, length-delimited) with a null default; each UserInfo
         * element is encoded as a separate embedded message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42 }, new String[] { "uint32_room_id", "bytes_priv_map_encrypt", "index", "user_list", "room_name" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), null, "" }, GroupLiveRoomInfo.class);
    }

    /**
     * One member of GroupLiveRoomInfo.user_list, holding the user's id, index, name, upstream
     * state, credit and avatar.
     */
    public static final class UserInfo extends MessageMicro<UserInfo> {
        public final PBUInt64Field uid = PBField.initUInt64(0);                     // 用户uin
        public final PBUInt32Field index = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");                   // 用户名称
        public final PBUInt32Field upstream_forbid_state = PBField.initUInt32(0);   // 用户的当前音视频状态
        public final PBUInt32Field credit = PBField.initUInt32(0);      // 积分
        public final PBStringField head_img = PBField.initString("");    // 头像

        /**
         * uid is a 64-bit varint with a Long default; the strings name and head_img are tags 26
         * and 50 (fields 3 and 6, length-delimited).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 40, 50 }, new String[] { "uid", "index", "name", "upstream_forbid_state", "credit", "head_img" }, new Object[] { Long.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), "" }, UserInfo.class);
    }

    /**
     * Privilege request that extends the fields of TxcloudGetPrivilegeKeyReq with a lesson id, an
     * auxiliary room id, a course-info switch and a group live room id.
     */
    public static final class TxcloudGetTlsPrivilegeReq extends MessageMicro<TxcloudGetTlsPrivilegeReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_want_privilege_map = PBField.initUInt64(0); // 期望的权限列表
        public final PBBytesField bytes_nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_platform = PBField.initUInt32(0);          // 平台标识
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);               // 课程id
        public final PBUInt32Field assist_video_room_id = PBField.initUInt32(0);    // 辅助视频房间号
        public final PBUInt32Field need_course_info = PBField.initUInt32(0);        // 是否需要课程信息
        public final PBUInt32Field group_live_room_id = PBField.initUInt32(0);          //多人场视频直播间号

        /**
         * Fields 1 to 10 in declaration order. Only bytes_nick is length-delimited (tag 42); the
         * rest are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 48, 56, 64, 72, 80 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_term_id", "uint64_want_privilege_map", "bytes_nick", "uint32_platform", "lesson_id", "assist_video_room_id", "need_course_info", "group_live_room_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, TxcloudGetTlsPrivilegeReq.class);
    }

    /**
     * Course details embedded in TxcloudGetTlsPrivilegeRsp.course_info. course_name is the only
     * string and uses tag 18 (field 2).
     */
    public static final class CourseInfo extends MessageMicro<CourseInfo> {
        public final PBUInt32Field course_id = PBField.initUInt32(0);          // 课程id
        public final PBStringField course_name = PBField.initString("");        // 课程名
        public final PBUInt32Field subject = PBField.initUInt32(0);             // 科目
        public final PBUInt32Field grade = PBField.initUInt32(0);               // 年级

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 32 }, new String[] { "course_id", "course_name", "subject", "grade" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0) }, CourseInfo.class);
    }

    /**
     * Returns a key and a privilege map. uint32_is_txcloud is declared first but mapped last, as
     * field 6 (tag 48).
     */
    public static final class TxcloudGetPrivilegeKeyRsp extends MessageMicro<TxcloudGetPrivilegeKeyRsp> {
        public final PBUInt32Field uint32_is_txcloud = PBField.initUInt32(0);
        public final PBInt32Field int32_err_code = PBField.initInt32(0);
        public final PBStringField str_err_msg = PBField.initString("");
        public final PBBytesField bytes_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_role_type = PBField.initUInt32(0);        // 角色类型
        public final PBUInt64Field uint64_privilege_map = PBField.initUInt64(0);        // 权限列表

        /**
         * int32_err_code is field 1, so a decoder reads the error code by tag, not by where the
         * field appears in the class.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48 }, new String[] { "int32_err_code", "str_err_msg", "bytes_key", "uint32_role_type", "uint64_privilege_map", "uint32_is_txcloud" }, new Object[] { Integer.valueOf(0), "", ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(0) }, TxcloudGetPrivilegeKeyRsp.class);
    }

    public static final class TxcloudGetPrivilegeKeyReq extends MessageMicro<TxcloudGetPrivilegeKeyReq> {
        public final PBEnumField buss_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_term_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_want_privilege_map = PBField.initUInt64(0);   // 期望的权限列表
        public final PBBytesField bytes_nick = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_platform = PBField.initUInt32(0); // 平台标识

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 48 }, new String[] { "buss_type", "uint32_sdk_appid", "uint32_term_id", "uint64_want_privilege_map", "bytes_nick", "uint32_platform" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0) }, TxcloudGetPrivilegeKeyReq.class);
    }

    /**
     * Signature response with a string signature, app and account ids, a room id, a return code
     * and a separate auth error code and message.
     */
    public static final class TxcloudGetTlsSigRsp extends MessageMicro<TxcloudGetTlsSigRsp> {
        public final PBStringField str_sig = PBField.initString("");
        public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
        public final PBUInt32Field uint32_account_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
        public final PBUInt32Field ret_code = PBField.initUInt32(0);
        public final PBUInt32Field uint32_auth_err_code = PBField.initUInt32(0);
        public final PBStringField str_auth_err_msg = PBField.initString("");

        /**
         * str_sig and str_auth_err_msg are the length-delimited fields (tags 10 and 58); the other
         * five are varints, fields 2 to 6.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 48, 58 }, new String[] { "str_sig", "uint32_sdk_appid", "uint32_account_type", "uint32_room_id", "ret_code", "uint32_auth_err_code", "str_auth_err_msg" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "" }, TxcloudGetTlsSigRsp.class);
    }

    /**
     * Minimal request with only a term id and a request-source code, both unsigned varints.
     */
    public static final class TxcloudGetTlsSigReq extends MessageMicro<TxcloudGetTlsSigReq> {
        public final PBUInt32Field term_id = PBField.initUInt32(0);
        public final PBUInt32Field req_from = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "term_id", "req_from" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, TxcloudGetTlsSigReq.class);
    }

    /**
     * Single-field response; an unset status decodes as its default of 0.
     */
    public static final class TxcloudStreamStatusRsp extends MessageMicro<TxcloudStreamStatusRsp> {
        public final PBUInt32Field uint32_status = PBField.initUInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_status" }, new Object[] { Integer.valueOf(0) }, TxcloudStreamStatusRsp.class);
    }

    /**
     * Single string field at tag 10 (field 1, length-delimited) naming the stream to query.
     */
    public static final class TxcloudStreamStatusReq extends MessageMicro<TxcloudStreamStatusReq> {
        public final PBStringField str_stream_id = PBField.initString("");

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "str_stream_id" }, new Object[] { "" }, TxcloudStreamStatusReq.class);
    }
}
