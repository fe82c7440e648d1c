/*
 * Collects the string keys that name events on the EventMgr bus. The class holds only public
 * static String constants, so an event is identified by a constant's value, not its Java name.
 * AppRunTime.prepared passes EV_LOGIN, EV_LOGIN_OUT, EV_IN_BACKGROUND and EV_IN_FOREGROUND to
 * EventMgr.addEventObserver, so changing one of those values changes which event that observer is
 * registered for.
 */
package com.tencent.k12.kernel;

/****
 * 事件 key
 */
public final class KernelEvent {
    /**
     * Each value here differs from every other key in the class; the only shared value is
     * loginSuccess, which reuses EV_LOGIN.
     */
    public static final String WEB_BUY_COURSE = "web_buy_course";
    public static final String ENTER_CLASSROOM = "enter_classroom";
    public static final String ENTER_RECORD_VIDEO = "enter_record_video";
    public static final String EV_HOMEPAGE_TAB_CHANGED = "ev_homepage_tab_changed";
    public static final String EV_COURSETABLE_FETCHDATA = "ev_coursetable_fetchdata";
    public static final String EV_WELFARE_SHOW = "ev_welfare_show";
    public static final String EV_MOBILE_GUIDE = "ev_mobile_guide";
    public static final String EV_WELFARE_BUTTON_CLICKED = "ev_welfare_button_clicked";
    public static final String EV_HIND_OR_UPDATE_TEACHER_WECHAT_INFO = "ev_hind_or_update_teacher_wechatInfo";
    /**
     * Values mix casing styles, for example ev_LowMemory here against ev_debug_status below; Java
     * string equality is case-sensitive, so a key must be reproduced with its exact casing.
     */
    public static final String EV_LOW_MEMORY = "ev_LowMemory";

    public static final String EV_DEBUG_STATUS = "ev_debug_status";

    public static final String EV_RN_CHECK_UPDATE = "ev_rn_check_update";
    public static final String EV_RN_WILL_UPDATE = "ev_rn_will_update";
    public static final String EV_RN_DID_UPDATE = "ev_rn_did_update";
    public static final String EV_WX_REFRESH_TICKET = "ev_wx_refresh_ticket";
    public static final String EV_MOBILE_REFRESH_TICKET = "ev_mobile_refresh_ticket";
    public static final String EV_AUDIO_STATE_ERROR = "ev_audio_state_error";

    public static final String EV_FAIL_RETRY_DISPLAY = "ev_fail_retry_display";
    public static final String EV_RECOMMEND_DISPLAY = "ev_recommend_display";
    public static final String EV_ADD_WECHAT_DISPLAY = "ev_add_wechat_display";
    public static final String EV_SWITCH_VIDEOSTREAM = "ev_switch_videostream";
    public static final String EV_LOAD_H5PPT = "ev_load_H5PPT";
    public static final String EV_PHOTO_UPLOAD = "ev_photo_upload";
    public static final String EV_CLOSE_H5PPT = "ev_close_H5PPT";
    public static final String EV_MSG_PUSH = "ev_msg_push";
    public static final String EV_MSG_WEB = "ev_msg_web";

    /**
     * 教室状态改变时触发
     */
    public static final String EV_CLASS_STATUS_CHANGED = "ev_class_status_changed";
    /**
     * 直播流地址切换
     */
    public static final String EV_LIVE_SRC_TYPE_CHANGED = "ev_live_src_type_changed";

    /**
     * 课程开课提醒
     */
    public static final String EV_LIVE_CLASS_REMIND = "ev_live_class_remind";

    /**
     * Unlike most keys, this value is upper case and has no ev_ prefix; it is identical to the
     * constant's name.
     */
    public static final String SERVER_TIME_FETCHED = "SERVER_TIME_FETCHED";
    public static final String EV_STATUS_BAR_SHOW = "ev_status_bar_show";
    public static final String EV_LIVE_CLASS_BEGIN = "ev_live_class_begin";
    public static final String EV_NEW_PLAYBACK = "ev_new_playback";
    public static final String EV_CLEAN_CHAT = "ev_clean_chat";
    public static final String EV_WEB_CLOSE = "ev_web_close";
    public static final String EV_REFERENCE_SHOWED = "ev_reference_showed";
    public static final String EV_EXAM_STATUS_CHANGED = "ev_exam_status_changed";
    public static final String EV_DELETE_NOTE = "ev_delete_note";
    public static final String EV_RELATED_ACCOUNT_TIPS_CLOSE = "ev_related_account_tips_close";
    public static final String EV_STARTUP_MODULE_INIT_START = "ev_startup_module_init_start";
    public static final String EV_STARTUP_MODULE_INIT_END = "ev_startup_module_init_end";
    public static final String EV_STARTUP_TOTAL_FINISH = "ev_startup_total_finish";
    public static final String EV_STARTUP_DELAY_STAGE = "ev_startup_delay_stage";
    public static final String EV_KERNEL_LONG_INITED = "ev_KernelLongInited";
    /**
     * Keys from here on may use an event_ prefix instead of ev_; the prefix is part of the value
     * and must match exactly.
     */
    public static final String EVENT_SG_SHOW_PK_WEB = "event_sg_show_pk_web";
    public static final String EVENT_SG_CLOSE_JOJO = "event_sg_close_jojo";
    public static final String EVENT_MINIMIZE_COCOS = "event_minimize_cocos";
    public static final String EVENT_MAXIMIZE_COCOS = "event_maximize_cocos";
    public static final String EVENT_COCOS_ON_DESTROY = "event_cocos_on_destroy";
    public static final String EVENT_COCOS_ON_RESUME = "event_cocos_on_resume";
    public static final String EVENT_OPEN_PULL = "event_open_pull";
    public static final String EVENT_COCOS_ON_SCENE_LOADED = "event_cocos_on_scene_loaded";
    public static final String EVENT_OS_SWITCH_GROUP = "event_os_switch_group";
    public static final String EVENT_OS_GROUP_NAME_CHANGE = "event_os_group_name_change";
    public static final String EVENT_COCOS_RECORD_STATE = "event_cocos_record_state";
    public static final String EVENT_CLOSE_CUSTOM_RENDER = "event_close_custom_render";
    public static final String EV_FLOWER = "ev_flower";
    public static final String EVENT_RESTART_COCOS = "event_restart_cocos";
    public static final String EVENT_USER_IDENTITY = "event_user_identity";
    public static final String EV_EXAM_TIME_UP = "ev_exam_time_up";
    public static final String EV_EXAM_TASK_UPDATE = "ev_exam_task_update";
    public static final String EV_CHANGE_PAGEORSTEP = "ev_change_pageorstep";
    public static final String EV_TLS_RESULT = "ev_tls_result";
    public static final String EV_SWITCH_ROOM = "ev_switch_room";
    public static final String EV_HEARTBEAT_FAIL = "ev_heartbeat_fail";
    public static final String EV_GET_MOBILE = "ev_get_mobile";
    public static final String EV_CHANGE_OTHER_MOBILE = "ev_change_other_moblie";
    public static final String EV_SHOW_POPUP = "ev_show_popup";
    public static final String EV_PRAISE = "ev_praise";
    public static final String EV_CLICK_FIND_COURSE_TAB = "ev_click_find_course_tab";
    public static final String EV_WELFARE_PENDANT_SHOW = "ev_welfare_pendant_show";
    public static final String EV_SET_ADD_WECHAT = "ev_set_add_wechat";
    public static final String EV_UPDATE_ADD_WECHAT_STATE = "ev_update_add_wechatState";
    public static final String EVENT_SG_EXAM_END = "event_sg_exam_end";
    public static final String EVENT_SG_SELF_FIRST_FRAME_RENDER = "event_sg_self_first_frame_render";
    /**
     * These screen keys use mixed-case values after the ev_ prefix, such as ev_ScreenOn.
     */
    public static final String EV_SCREEN_ON = "ev_ScreenOn";
    public static final String EV_SCREEN_OFF = "ev_ScreenOff";
    public static final String EV_SCREEN_PRESENT = "ev_ScreenPresent";
    public static final String EV_S2C_PUSH = "ev_S2C_Push";
    public static final String EV_GRADE_UPDATE = "ev_garde_update";
    public static final String EV_SHOW_EXERCISE = "ev_show_exercise";
    public static final String EV_KEYBOARD_CHANGE = "ev_keyboard_change";

    /****** app 相关生命周期事件 *******/
    public final  static String EV_IN_FOREGROUND = "ev_InForeground";  // app 切换到前台
    /**
     * Paired with EV_IN_FOREGROUND; AppRunTime.prepared registers backgroundObserver under this
     * key.
     */
    public final  static String EV_IN_BACKGROUND = "ev_InBackground";  // app 切换到后台

    /**************** 登录相关事件 ***********/
    public final static String EV_LOGIN = "ev_Login";                       // 登陆成功
    /**
     * An alias with the same compile-time constant value as EV_LOGIN, so using either name refers
     * to the same event key.
     */
    public final static String loginSuccess = EV_LOGIN;
    public final static String EV_LOGIN_INVALID = "ev_Login_Invalid";
    public final static String EV_LOGIN_CANCEL = "ev_Login_Cancel";
    public final static String EV_KICK_LOGOUT_PUSH = "ev_KickLogoutPush";
    public final static String EV_BIND_REPLACE_SUCCESS = "ev_Bind_Replace_Success";

    /**
     * AppRunTime.prepared registers logoutObserver under this key; the exact value is ev_Loginout,
     * with a lower-case o in out.
     */
    public final static String EV_LOGIN_OUT = "ev_Loginout";                // 注销
    public final static String EV_START_LOGIN = "ev_Start_Login";           // 开始登录
    public final static String EV_BINDING = "ev_Binding";

    public final static String EV_QQ_REFRESH_TICKET = "ev_qq_refresh_ticket";          // 刷新qq token
}
