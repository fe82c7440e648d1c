/*
 * Gathers the constants that reporting code shares: integer report ids, event name strings, the
 * key names used in reported maps and a terminal type enum. The key names are grouped by kind of
 * report. Key holds general session fields, QualityKey holds per-session audio and video quality
 * figures, and SliceKey holds periodic slice samples split into main and sub picture fields. Apart
 * from TerminateType.value(), nothing here has behaviour. Every value is sent or compared as
 * written, so changing a string or number changes what is reported.
 */
package com.tencent.k12.module.audiovideo.report;

public class EduAVReport
{
    /**
     * Log tag string, equal to the class name.
     */
    public static final String TAG = "EduAVReport";
    // 上报ID
    public static final int REPORT_CODE_N = 2379869;
    /**
     * The ids are opaque and do not follow letter order: R is 2379877 while S is 2379876. Never
     * derive one id from another by arithmetic.
     */
    public static final int REPORT_CODE_O = 2379870;
    public static final int REPORT_CODE_P = 2379871;
    public static final int REPORT_CODE_Q = 2379875;
    public static final int REPORT_CODE_R = 2379877;
    public static final int REPORT_CODE_S = 2379876;
    public static final int REPORT_CODE_T = 2379888;
    public static final int REPORT_CODE_U = 2379872;
    public static final int REPORT_CODE_V = 2379873;
    public static final int REPORT_CODE_W = 2379885;
    public static final int REPORT_CODE_X = 2379874;
    public static final int REPORT_CODE_Y = 2379878;
    public static final int REPORT_CODE_Z = 2513321;
    /**
     * REPORT_ID_N and REPORT_CODE_N share a letter but hold different values, 33903986 and
     * 2379869, so check the prefix when picking one.
     */
    public static final int REPORT_ID_A = 2693164;
    public static final int REPORT_ID_B = 2379889;
    public static final int REPORT_ID_C = 2153070;
	/**
	 * REPORT_ID_D to REPORT_ID_K lie in a close range, yet their letters are not in value order. H
	 * is 2041132, the smallest of them, and E is 2041144, the largest.
	 */
	public static final int REPORT_ID_D = 2041135;
    public static final int REPORT_ID_E = 2041144;
    public static final int REPORT_ID_F = 2041136;
    public static final int REPORT_ID_G = 2041138;
    public static final int REPORT_ID_H = 2041132;
    public static final int REPORT_ID_I = 2041141;
    public static final int REPORT_ID_J = 2041133;
    public static final int REPORT_ID_K = 2041134;
	public static final int REPORT_ID_L = 35371252;
    public static final int REPORT_ID_M = 33903985;
    public static final int REPORT_ID_N = 33903986;

    // 事件名称
    public static final String ENTER_CLASSROOM_EVENT = "enter_classroom";
    /**
     * Each event is reported by its string value. Changing a value changes the reported event
     * name, while renaming only the Java identifier does not.
     */
    public static final String LEAVE_CLASSROOM_EVENT = "leave_classroom";
    public static final String ENTER_CLASSROOM_FAILED_EVENT = "enter_classroom_failed";
    public static final String CLASSROOM_DISCONNECTED_EVENT = "classroom_disconnected";
    public static final String USER_CLASS_TIME_EVENT = "user_class_time";
    public static final String REQUEST_RENDER_FIRST_TIME_EVENT = "request_render_first_time";
    public static final String ENTER_RECV_FIRST_FRAME_EVENT = "enter_recv_first_frame_when_have_stream";
    public static final String EXIT_BEFORE_RECV_FIRST_FRAME_EVENT = "exit_before_recv_first_frame_when_have_stream";
    public static final String AUDIO_VIDEO_QUALITY_EVENT = "audio_video_quality_report";
    public static final String AVSDK_QUALITY_EVENT = "avsdk_k12_quality_report";
    public static final String AUDIO_VIDEO_SLICE_EVENT = "audio_video_slice_report";
    public static final String SCREEN_ORIENTATION_TIME_EVENT = "classroom_screen_orientation_time";
    // 上报服务器的key值
    public static class Key {
        /**
         * These strings equal the literal keys that EduAVActionReport.getReportCustomData writes
         * for uid, ip, network, timestamp and the four ids. That method uses its own literals, so
         * the two must be kept in step by hand.
         */
        public static final String UID_KEY = "uid";
        public static final String IP_KEY = "ip";
        public static final String NETWORK_KEY = "network";
        public static final String COURSE_ID_KEY = "course_id";
        public static final String TERM_ID_KEY = "term_id";
        public static final String LESSON_ID_KEY = "lesson_id";
        public static final String TASK_ID_KEY = "task_id";
        public static final String TIMESTAMP_KEY = "timestamp";
        public static final String RET_CODE_KEY = "ret_code";
        public static final String ERROR_FROM_KEY = "error_from";
        public static final String VIDEO_SRC_TYPE_KEY = "video_src_type";
        public static final String TERMINATE_TYPE_KEY = "terminate_type";
        public static final String CLIENT_VERSION_KEY = "client_version";
        public static final String MEMORY_SIZE_KEY = "memory_size";
        public static final String CONSUME_TIME_KEY = "consume_time";
    }

    // 上报服务器的key值
    public static class QualityKey {
        /**
         * In every key class here, the value is the constant name in lower case without the _KEY
         * suffix, so ROOM_ID_KEY gives "room_id" and V_JITTER_KEY gives "v_jitter". Keep that
         * pattern when adding keys.
         */
        public static final String ROOM_ID_KEY = "room_id";
        public static final String ENTER_ROOM_TIME_KEY = "enter_room_time";
        public static final String LEAVE_ROOM_TIME_KEY = "leave_room_time";
        public static final String CAMERA_ON_DURATION_KEY = "camera_on_duration";
        public static final String SCREEN_SHARE_ON_DURATION_KEY = "screen_share_on_duration";
        public static final String MEDIA_FILE_ON_DURATION_KEY = "media_file_on_duration";
        public static final String PPT_ON_DURATION_KEY = "ppt_on_duration";
        public static final String MAIN_VIDEO_QUALITY_KEY = "main_video_quality";
        public static final String SUB_VIDEO_QUALITY_KEY = "sub_video_quality";
        public static final String MAIN_VIDEO_SRC_KEY = "main_video_src";
        public static final String SUB_VIDEO_SRC_KEY = "sub_video_src";
        public static final String EXIT_BEFORE_RECV_FIRST_FRAME_INTERVAL_KEY = "exit_before_recv_first_frame_interval";
        public static final String VIDEO_FIRST_FRAME_INTERVAL_KEY = "video_first_frame_interval";
        public static final String VIDEO_REND_FRAME_INTERVAL_KEY = "video_rend_frame_interval";

        public static final String AV_SEND_BIT_RATE_KEY = "av_send_bit_rate";  //上行码率
        public static final String AV_RECV_BIT_RATE_KEY = "av_recv_bit_rate";  //下行码率
        public static final String AV_SEND_LOSS_PACK_RATE_KEY = "av_send_loss_pack_rate";  //上行丢包率
        public static final String AV_RECV_LOSS_PACK_RATE_KEY = "av_recv_loss_pack_rate";  //下行丢包率
        public static final String AV_SEND_LOSS_PACK_MODE_KEY = "av_send_loss_pack_mode";   //上行丢包模式
        public static final String AV_RECV_LOSS_PACK_MODE_KEY = "av_recv_loss_pack_mode";   //下行丢包模式


        public static final String V_SEND_BIT_MBV_RATE_KEY = "v_send_bit_mbv_rate";   //上行主画面视频码率 main big video bitrate
        public static final String V_SEND_BIT_BSM_RATE_KEY = "v_send_bit_bsm_rate";   //上行辅画面video共享媒体码率  blackboard sub media bitrate
        public static final String V_SEND_BIT_SV_RATE_KEY = "v_send_bit_sv_rate";    //上行辅画面ppt共享视频码率  slide video bitrate
        public static final String V_RECV_MV_BIT_RATE_KEY = "v_recv_mv_bit_rate";  //下行主画面视频码率 main video bitrate

        public static final String V_RECV_MVD_BIT_RATE_KEY = "v_recv_mvd_bit_rate";  //下行主画面视频数据码率 main video data bitrate

        public static final String V_RECV_SV_BIT_RATE_KEY = "v_recv_sv_bit_rate";  //下行辅画面ppt共享视频码率  slide video bitrate
        public static final String V_RECV_SDV_BIT_RATE_KEY = "v_recv_sdv_bit_rate";  //下行辅画面视频数据码率 slide video data bitrate

        public static final String V_RECV_LOSS_PACK_RATE_KEY = "v_recv_loss_pack_rate";   //下行视频丢包率  video packet loss rate

        public static final String V_SEND_BIG_VEFRAME_RATE_KEY = "v_send_big_veframe_rate";   //上行大流视频编帧率   big video encode frame rate
        public static final String V_SEND_SML_VEFRAME_RATE_KEY = "v_send_sml_veframe_rate";  //上行小流视频编帧率  small video encode frame rate
        public static final String V_SEND_SUB_VEFRAME_RATE_KEY = "v_send_sub_veframe_rate";   //上行辅流视频编帧率   sub video encode frame rate
        public static final String V_RECV_MVD_FRAME_RATE_KEY = "v_recv_mvd_frame_rate";   //下行主画面视频帧率
        public static final String V_RECV_SVD_FRAME_RATE_KEY = "v_recv_svd_frame_rate";   //下行辅画面视频帧率
        public static final String V_ENCODE_SOLUTION_KEY = "v_encode_solution";   //编码清晰度
        public static final String V_SEND_MAIN_VIEW_COUNT_KEY = "v_send_main_view_count";
        public static final String V_JITTER_KEY = "v_jitter";
        public static final String SUB_RECV_JITTER_KEY = "sub_recv_jitter";
    }
    /**
     * Slice keys come in three groups. Room-wide link figures come first, then main and sub
     * picture figures whose names differ only by the main_ or sub_ prefix, so each main key has a
     * sub key with the same suffix.
     */
    public static class SliceKey {
        public static final String SEQUENCE_KEY = "sequence";
        public static final String REPORT_TYPE_KEY = "report_type";
        public static final String STATIC_TYPE_KEY = "static_type";
        public static final String APP_RTT_KEY = "app_rtt";
        public static final String FRAME_INTERVAL_KEY = "frame_interval";
        public static final String ROOM_KBPS_SEND_KEY = "room_kbps_send";
        public static final String ROOM_KBPS_RECV_KEY = "room_kbps_recv";
        public static final String ROOM_LOSS_RATE_SEND_KEY = "room_loss_rate_send";
        public static final String ROOM_LOSS_RATE_RECV_KEY = "room_loss_rate_recv";
        public static final String ROOM_LOSS_MODEL_SEND_KEY = "room_loss_model_send";
        public static final String ROOM_LOSS_MODEL_RECV_KEY = "room_loss_model_recv";
        public static final String ROOM_RTT_KEY = "room_rtt";

        public static final String MAIN_BR_R_KEY = "main_br_r";
        public static final String MAIN_BR_DEC_KEY = "main_br_dec";
        public static final String MAIN_LOSS_R_KEY = "main_loss_r";
        public static final String MAIN_FPS_10_R_KEY = "main_fps_10_r";
        public static final String MAIN_JITTER_R_KEY = "main_jitter_r";
        public static final String MAIN_DEC_W_KEY = "main_dec_w";
        public static final String MAIN_DEC_H_KEY = "main_dec_h";
        public static final String MAIN_FREE_COUNT_KEY = "main_free_count";
        public static final String MAIN_AVG_VIDEO_QUALITY_KEY = "main_avg_video_quality";

        public static final String SUB_BR_R_KEY = "sub_br_r";
        public static final String SUB_BR_DEC_KEY = "sub_br_dec";
        public static final String SUB_LOSS_R_KEY = "sub_loss_r";
        public static final String SUB_FPS_10_R_KEY = "sub_fps_10_r";
        public static final String SUB_JITTER_R_KEY = "sub_jitter_r";
        public static final String SUB_DEC_W_KEY = "sub_dec_w";
        public static final String SUB_DEC_H_KEY = "sub_dec_h";
        public static final String SUB_FREE_COUNT_KEY = "sub_free_count";
        public static final String SUB_AVG_VIDEO_QUALITY_KEY = "sub_avg_video_quality";
    }

    /**
     * The reported numbers are kept in mRawVal rather than taken from ordinal(), so reordering or
     * inserting constants does not change what value() returns. At present the numbers equal the
     * ordinals 0 to 7.
     */
    public static enum TerminateType {
        Unknown(0),               // 未知
        Mobile(1),                // 手机
        IPhone(2),                // IPhone
        IPad(3),                  // IPad
        IPodTouch(4),             // IPodTouch
        Android(5),               // Android
        PC(6),                     // PC
        MAX(7);                   // MAX

        /**
         * Returns the number given in the constructor, so Android.value() is 5 and PC.value() is
         * 6.
         */
        public int value() {
            return mRawVal;
        }

        /**
         * Only the constructor assigns this, so each constant's number is fixed once the enum is
         * loaded.
         */
        private int mRawVal;

        TerminateType(int val) {
            mRawVal = val;
        }
    }
}
