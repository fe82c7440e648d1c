/*
 * Builds and sends custom report events for the React Native module. Each public method fills a
 * map with its own fields and hands it to reportEvent. reportEvent adds shared fields (account id,
 * app version, module name, event time and current bundle version) and passes the map to
 * Report.reportCustomData under the given event id. Timing reports turn a missing time into "0"
 * through isBlankTime.
 */
package com.tencent.k12.module.reactnative;

import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ReactNative 模块的数据上报工具
 */

public class ReactNativeReport {

    /**
     * Formats the eventTime field with a 24-hour clock, down to seconds.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * The shared fields are put after the caller's fields, so a caller key named uin, appVersion,
     * module, eventTime or currentVersion is overwritten. A null map is replaced by an empty one,
     * so an event with no custom fields still carries the shared ones.
     */
    private static void reportEvent(String eventId, Map<String, String> customParams)
    {
        if (customParams == null)
        {
            customParams = new HashMap<String, String>();
        }

        String uin = KernelUtil.getAccountId();
        // When getAccountId returns null, "0" is sent instead, so the uin field is always present.
        if (uin == null)
        {
            uin = "0";
        }

        customParams.put("uin", uin);
        customParams.put("appVersion", VersionUtils.getVersionName());
        customParams.put("module", "react_native");
        customParams.put("eventTime", DATE_FORMAT.format(new Date()));

        // Read from ReactNativeMgr when the report is built, so it is the bundle version current
        // at send time.
        customParams.put("currentVersion", String.valueOf(ReactNativeMgr.getInstance().getCurrentVersion()));

        addExtraParams(eventId, customParams);

        Report.reportCustomData(eventId, true, 0L, customParams, false);
    }

    private static void addExtraParams(String eventId, Map<String, String> customParams)
    {
    }

    /**
     * 上报校验JS bundle失败
     *
     * @param sdcardVersion sdcard 中的 bundle 版本
     * @param assetsVersion assets 中的 bundle 版本
     */
    public static void reportVerifyBundleFail(int sdcardVersion, int assetsVersion)
    {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("sdcardVersion", String.valueOf(sdcardVersion));
        customParams.put("assetsVersion", String.valueOf(assetsVersion));
        reportEvent("rn_verify_bundle_fail", customParams);
    }

    /**
     * 上报Module的加载时间
     */
    public static void reportModuleLoadTime(String moduleName, String time)
    {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("rnModule", moduleName);
        customParams.put("time", isBlankTime(time) ? "0" : time);
        reportEvent("rn_load_module", customParams);
    }

    /**
     * 上报初始化ReactContext的时间
     *
     * @param tag 上报的事件名
     */
    public static void reportCreateReactContext(String time, String tag)
    {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("time", isBlankTime(time) ? "0" : time);
        // tag becomes the event id as is, so each caller picks the event name for this timing.
        reportEvent(tag, customParams);
    }

    /**
     * 上报设置ReactContext的时间
     */
    public static void reportSetupReactContext(String time)
    {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("time", isBlankTime(time) ? "0" : time);
        reportEvent("rn_setup_context", customParams);
    }

    /**
     * 上报运行JS bundle的时间
     */
    public static void reportRunJSBundle(String time)
    {
        Map<String, String> customParams = new HashMap<String, String>();
        customParams.put("time", isBlankTime(time) ? "0" : time);
        reportEvent("rn_run_js_bundle", customParams);
    }

    /**
     * True for null and for the literal text "null" in any letter case; for example, "NULL" is
     * sent as "0" by the timing reports.
     */
    private static boolean isBlankTime(String time)
    {
        return time == null || time.equalsIgnoreCase("null");
    }
}
