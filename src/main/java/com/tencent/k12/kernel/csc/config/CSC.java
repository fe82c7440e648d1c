/*
 * Collects the string names used to query CSC configuration. Every nested class but CartCSControl
 * holds one config name and the keys read inside it. Callers pass such a pair, e.g.
 * CSCWnsList.CONFIG_NAME with ID_LIST_KEY, to CSCMgr query methods. Key strings repeat across
 * classes ("enable", "tiny_switch", "download_from_cloud"), so a key is only meaningful together
 * with the config name from its own class. Only constants are declared here.
 */
package com.tencent.k12.kernel.csc.config;

public class CSC {
    /**
     * This class has no config name constant, and both of its keys hold "cart_enable", so either
     * one addresses the same entry.
     */
    public static class CartCSControl {
        public static final String ENABLE_KEY = "cart_enable";
        public static final String ENABLE_SWITCH_KEY = "cart_enable";
    }
    public static class FeedbackCSControl {
        public static final String FEEDBACK_CONFIG_NAME = "feedback";
        public static final String LIMITING_FREQUENCY_KEY = "limiting_frequency";
        public static final String FEEDBACK_CHOICES_KEY = "feedback_choices";
    }
    /**
     * The config name and its enable key are the same string "jojo_enable"; a lookup still passes
     * both.
     */
    public static class JoJoControl {
        public static final String JOJO_CONFIG_NAME = "jojo_enable";
        public static final String JOJO_ENABLE_KEY = "jojo_enable";
        public static final String SLEEP_INTERVAL_KEY = "sleep_interval";
    }
    /**
     * One config holds both a size key and a switch key, so both are queried with the same
     * CONFIG_NAME.
     */
    public static class MaxBufferSizeControl {
        public static final String CONFIG_NAME = "max_buffer_size_control";
        public static final String MAX_BUFFER_SIZE_KEY = "max_buffer_size";
        public static final String NO_SENSE_SWITCH_KEY = "is_open_no_sense_switch";
    }
    /**
     * Uses the same switch key string as TinyCSControl but under "tiny_new". The two switches are
     * separate entries, so pair each key with the config name from its own class.
     */
    public static class TinyCSCNEWControl {
        public static final String TINY_NEW_CONFIG_NAME = "tiny_new";
        public static final String TINY_SWITCH_KEY = "tiny_switch";
        public static final String TINY_ANDROID_SCALE_KEY = "tiny_android_scale";
    }
    /**
     * Holds the version, switch and three command-list keys under "tiny_cs". Its TINY_SWITCH_KEY
     * is not the entry read through TinyCSCNEWControl.
     */
    public static class TinyCSControl {
        public static final String TINY_CS_CONFIG_NAME = "tiny_cs";
        public static final String TINY_VER_MIN_ANDROID_KEY = "tiny_ver_min_android";
        public static final String TINY_SWITCH_KEY = "tiny_switch";
        public static final String TINY_CMD_LIST_KEY = "tiny_cmd_list";
        public static final String RACE_CMD_LIST_KEY = "race_cmd_list";
        public static final String WNS_CMD_LIST_KEY = "wns_cmd_list";
    }
    /**
     * The download_from_cloud key also appears in OfflinePackageSwitch. The config name decides
     * which one is read.
     */
    public static class AppUpdateSwitch {
        public static final String CONFIG_NAME = "appupdateswitch";
        public static final String DOWNLOAD_FROM_CLOUD_KEY = "download_from_cloud";
    }
    public static class AnimationControl {
        public static final String CONFIG_NAME  = "animation_control";
        public static final String ANIMATION_TYPE_KEY = "animation_type";
    }
    /**
     * The stored key strings end in "internal" while the constant names say INTERVAL; a lookup
     * matches only the strings as written here.
     */
    public static class ConfigCheck {
        public static final String CONFIG_NAME = "configcheck";
        public static final String CHECK_INTERVAL_KEY = "check_internal";
        public static final String FREQUENT_INTERVAL_KEY = "frequent_internal";
    }
    /**
     * Read by CSCUpdateChannelMgr.init, which parses the idlist value as a JSON array and reads
     * each element as a string.
     */
    public static class CSCWnsList {
        public static final String CONFIG_NAME = "cscwnslist";
        public static final String ID_LIST_KEY = "idlist";
    }
    /**
     * Five keys under one config; download_from_cloud is shared in name only with AppUpdateSwitch.
     */
    public static class OfflinePackageSwitch {
        public static final String CONFIG_NAME = "offlinepackageswitch";
        public static final String DOWNLOAD_FROM_CLOUD_KEY = "download_from_cloud";
        public static final String OFFLINE_KEY = "offline";
        public static final String BUSINESS_ID_KEY = "business_id";
        public static final String DENY_LOW_LV_KEY = "deny_low_lv";
        public static final String DENY_UP_LV_KEY = "deny_up_lv";
    }
    /**
     * Read by PlaybackSignalCscMgr, which loads both keys together as booleans on first use.
     */
    public static class PlaybackSignal {
        public static final String CONFIG_NAME = "playbacksignal";
        public static final String ENABLE_KEY = "enable";
        public static final String SHOW_SWITCH_BUTTON_KEY = "showSwitchButton";
    }
    public static class HttpDNS {
        public static final String CONFIG_NAME = "httpdns";
        public static final String ENABLE_HTTPDNS_KEY = "enableHttpDNS";
    }
    /**
     * The string "oedpush" is a config name here and a key inside the "push" config in Push; the
     * two are different entries.
     */
    public static class OedPush {
        public static final String CONFIG_NAME = "oedpush";
        public static final String OED_ENABLE_KEY = "oedenable";
    }
    /**
     * Six keys under the single "push" config. ENABLE_KEY is the same "enable" string used by
     * PlaybackSignal and QQLelvel.
     */
    public static class Push {
        public static final String CONFIG_NAME = "push";
        public static final String OED_PUSH_KEY = "oedpush";
        public static final String NEW_RELIABLE_KEY = "newreliable";
        public static final String ENABLE_KEY = "enable";
        public static final String NEW_ENABLE_KEY = "newenable";
        public static final String NEW_TINY_RELIABLE_ANDROID_KEY = "newtinyreliableforandroid";
        public static final String TINY_PUSH_KEY = "tinypush";
    }
    public static class XgyunKeepAlive {
        public static final String CONFIG_NAME = "xg_keepalive";
        public static final String ENABLE_PULL_UP_KEY = "enable_open_xg_pull_up";
    }
    public static class PushMonitorReport {
        public static final String CONFIG_NAME = "pushmonitorreport";
        public static final String REPORT_INTERVAL_SECOND_KEY = "reportIntervalSecond";
    }
    public static class PushDataReport {
        public static final String CONFIG_NAME = "pushdatareport";
        public static final String NEED_REPORT_KEY = "needReport";
    }
    /**
     * Key strings here are camelCase and end in "Internal"; they must be passed exactly as
     * written.
     */
    public static class LiveSignalSwitch {
        public static final String CONFIG_NAME = "livesignalswitch";
        public static final String TIME_INTERNAL_KEY = "timeInternal";
        public static final String REPORT_INTERNAL_KEY = "reportInternal";
    }
    /**
     * All three keys carry the fulllink_ prefix inside the fulllinklog config.
     */
    public static class FullLinkLog {
        public static final String CONFIG_NAME = "fulllinklog";
        public static final String LOG_CLOSE_KEY = "fulllink_log_is_close";
        public static final String REPORT_NUM_KEY = "fulllink_report_num";
        public static final String REPORT_INTERVAL_TIME_KEY = "fulllink_report_interval_time";
    }
    public static class ErrorMsg {
        public static final String CONFIG_NAME = "errormsgdesc";
        public static final String ERROR_MSG_DESC_KEY = "error_msg_desc";
        public static final String CODE_KEY = "code";
        public static final String MSG_KEY = "msg";
    }
    /**
     * The only class whose config name constant is not called CONFIG_NAME or *_CONFIG_NAME. It
     * also declares four int constants alongside its three string keys.
     */
    public static class PlatoInfo {
        public static final String REACT_NATIVE_CONFIG_NAME = "reactnative";

        public static final int GATED_LAUNCH_TYPE_0 = 0;
        public static final int GATED_LAUNCH_TYPE_1 = 1;
        public static final int GATED_LAUNCH_TYPE_2 = 2;
        public static final int GATED_LAUNCH_TYPE_3 = 3;

        public static final String GATED_LAUNCH_MODE_KEY = "gated_launch_mode";
        public static final String GATED_LAUNCH_TYPE_MOD_KEY = "gated_launch_type_mod";
        public static final String GATED_LAUNCH_LAST_NUMBERS_KEY = "gated_launch_last_numbers";
    }
    public static class HomeworkPhoto {
        public static final String CONFIG_NAME = "homeworkphoto";
        public static final String MAX_SIZE_KEY = "maxsize";
    }
    public static class KingCardRedPoint {
        public static final String CONFIG_NAME = "kingcardredpoint";
        public static final String START_TIME_KEY = "starttime";
        public static final String END_TIME_KEY = "endtime";
    }
    /**
     * Read by LegacyCidsMgr, which parses cids as a JSON array of ints.
     */
    public static class LegacyCids {
        public static final String CONFIG_NAME = "legacycids";
        public static final String CIDS_KEY = "cids";
    }
    public static class QQLelvel {
        public static final String CONFIG_NAME = "qqlevel";
        public static final String ENABLE_KEY = "enable";
    }
    /**
     * The config name "qwebrtc_decode" is distinct from QWebRtcInfo's "qwebrtc", although the two
     * class names differ only in letter case.
     */
    public static class QWebRTCDecoder {
        public static final String CONFIG_NAME = "qwebrtc_decode";
        public static final String ANDROID_SOFT_DECODE_KEY = "android_soft_decode";
        public static final String MANUFACTURER_KEY = "manufacturer"; // 系统制造商
        public static final String BRAND_KEY = "brand";
        public static final String MODEL_KEY = "model";
    }
    public static class QWebRtcInfo {
        public static final String CONFIG_NAME = "qwebrtc";
        public static final String DATA_KEY = "qwebrtc_data";
        public static final String TYPE_KEY = "type";
        public static final String CID_KEY = "cid";
        public static final String UIN_KEY = "uin";
        public static final String UIN_TAIL_KEY = "uintail";
        public static final String PERCENT_KEY = "percent";
    }
    /**
     * One config with eight keys, among them start and end time keys like KingCardRedPoint's, but
     * spelled with underscores.
     */
    public static class SplashInfo {
        public static final String CONFIG_NAME = "splashinfo";
        public static final String SPLASH_DATA_KEY = "splash_data";
        public static final String START_TIME_KEY = "start_time";
        public static final String END_TIME_KEY = "end_time";
        public static final String DURATION_KEY = "duration";
        public static final String IMAGE_SIZE_KEY = "image_size";
        public static final String IMAGE_URL_KEY = "image_url";
        public static final String JUMP_URL_KEY = "jump_url";
        public static final String MD5_KEY = "md5";
    }
    public static class HandupRoleParam {
        public static final String CONFIG_NAME = "handuproleparam";
        public static final String SPEAKER_KEY = "speaker";
        public static final String AUDIENCE_KEY = "audience";
    }
    public static class FastReply {
        public static final String CONFIG_NAME = "fastreply";
        public static final String SHORT_STRING_KEY = "shortstring";
        public static final String SHORT_NUM_KEY = "shortnum";
        public static final String SHORT_CHOICE_KEY = "shortchoice";
    }

}
