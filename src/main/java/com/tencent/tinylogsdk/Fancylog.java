/*
 * Static helpers that write scene, app switch, click, exception, process and custom events through
 * Tlog. Each prefixes the caller's metas with an event name and a colon, so click("id=ok") logs
 * "Fancylog_onClickButton:id=ok" under tag Fancylog. Most events go out at info level; exception
 * and crash go at error level with the exception attached. Everything passes through Tlog, so
 * nothing is written while logging is disabled or when TinyLog has no registered logger.
 */
package com.tencent.tinylogsdk;

/**
 * Fancylog
 */
public class Fancylog {

    public static final String TAG = "Fancylog";

    /**
     * 场景加载
     */
    public static void loadScene(String metas) {
        // With a string as the second argument this resolves to Tlog.i(String, T), the object
        // overload, not the Object... varargs one.
        Tlog.i(TAG, LogEventNames.LOAD_SCENE + ":" + metas);
    }
    public static void loadSceneSuccess(String metas) {
        Tlog.i(TAG, LogEventNames.LOAD_SCENE_SUCCESS + ":" + metas);
    }
    public static void loadSceneFailed(String metas) {
        Tlog.i(TAG, LogEventNames.LOAD_SCENE_FAILED + ":" + metas);
    }

    /**
     * 应用切换
     */
    public static void switchBack(String metas) {
        Tlog.i(TAG, LogEventNames.APP_PAUSE + ":" + metas);
    }

    /**
     * 应用切换
     */
    public static void switchFront(String metas) {
        Tlog.i(TAG, LogEventNames.APP_RESUME + ":" + metas);
    }

    /**
     * 用户行为
     */
    public static void click(String metas) {
        Tlog.i(TAG, LogEventNames.CLICK_BUTTON + ":" + metas);
    }

    /**
     * 异常行为
     */
    public static void exception(String metas, Exception e) {
        // The Exception argument selects Tlog's Throwable overload, so registered loggers receive
        // the exception object along with the message.
        Tlog.e(TAG, LogEventNames.EXCEPTION + ":" + metas, e);
    }

    public static void crash(String metas, Exception e) {
        Tlog.e(TAG, LogEventNames.CRASH + ":" + metas, e);
    }

    /**
     * 过程行为
     */
    public static void processStart(String metas) {
        Tlog.i(TAG, LogEventNames.PROCESS_START + ":" + metas);
    }

    public static void processing(String metas) {
        Tlog.i(TAG, LogEventNames.PROCESSING + ":" + metas);
    }

    public static void processEnd(String metas) {
        Tlog.i(TAG, LogEventNames.PROCESS_END + ":" + metas);
    }

    /**
     * 自定义事件
     */
    public static void event(String metas) {
        Tlog.i(TAG, LogEventNames.SELF_EVENT + ":" + metas);
    }

    /**
     * Prefixes put in front of every message above; changing one changes how the matching logged
     * lines begin.
     */
    interface LogEventNames {
        /** 场景加载 */
        String LOAD_SCENE = "Fancylog_loadScene";
        String LOAD_SCENE_SUCCESS = "Fancylog_loadScene_Success";
        String LOAD_SCENE_FAILED = "Fancylog_loadScene_Failed";

        /** 应用切换 */
        String APP_PAUSE = "Fancylog_onAppPause";
        String APP_RESUME = "Fancylog_onAppResume";

        /** 用户行为 */
        String CLICK_BUTTON = "Fancylog_onClickButton";

        /** 异常行为 */
        String EXCEPTION = "Fancylog_turned_up_Exception";
        String CRASH = "Fancylog_turned_up_crash";

        /** 过程行为 */
        String PROCESS_START = "Fancylog_process_start";
        String PROCESSING = "Fancylog_processing";
        String PROCESS_END = "Fancylog_process_end";

        /** 自定义事件 */
        String SELF_EVENT = "Fancylog_self_event";
    }
}
