/*
 * Wraps event reporting through BeaconReport together with crash, native crash and ANR monitoring.
 * init must run first: it starts Beacon and the crash reporters, requests the QIMEI asynchronously
 * and creates the map used by the elapse timers. Every report path, whether the fixed helpers, the
 * deprecated reportk12 overloads or the two fluent builders, ends in reportCustomData. That method
 * appends network, login and account fields, posts the event to a worker thread and forwards it to
 * the debug helper. Elapse timing keeps start records in a shared static map keyed by integer id
 * until the matching end call reports and removes them.
 */
package com.tencent.k12.kernel.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 数据上报封装（灯塔事件上报、Crash 及 ANR 监控）
 */
public class Report {

    private static final String TAG = "Report";
    /**
     * Name of the most recent event passed to reportExposed, starting as "unknown"; a real-time
     * exposure sends the previous value as "lastdisplay" before it is replaced.
     */
    private static String lastDisplay = "unknown";
    /**
     * Pending timers keyed by id; stays null until init, and startReportElapse and endReportElapse
     * return early while it is null.
     */
    private static Map<Integer, ElapseRecord> elapseRecords;
    /**
     * Last id handed out by startReportElapse; it is pre-incremented, so the first id is 1001 and
     * generated ids stay clear of the fixed ids 1 and 2 that share the same map.
     */
    private static int elapseIdCounter = 1000;

    /**
     * Device id published by QimeiListener when the QIMEI arrives, or by initUserID from
     * DeviceInfo.
     */
    public static String qimei;

    /**
     * Order matters here: Beacon is configured and started first, and elapseRecords is created
     * last, so a startReportElapse call made before init finishes returns 0 and is never timed.
     */
    public static void init(Context context) {
        LogUtils.e(TAG, "initRQD");
        BeaconReport beaconReport = BeaconReport.getInstance();
        beaconReport.setLogAble(false);
        beaconReport.setChannelID(VersionUtils.getChannelIdFromIni(context));
        beaconReport.setAndroidID(DeviceInfo.getAndroidID(context));
        beaconReport.start(context, "YOUR_BEACON_APP_KEY", BeaconConfig.builder().build());

        initCrashReporting(context);

        // realTimeLog turns on only in debug builds with the setting enabled; without it,
        // reportCustomData sends nothing to Beacon from a debug build.
        if (BuildDef.debug && SettingUtil.getOpenRealTimeLog()) {
            try {
                appKey = "LOGDEBUGKEY00001";
                realTimeLog = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 获取 QIMEI
        initQimei();

        elapseRecords = new HashMap<>();
    }



    /**
     * Only registers the listener; the id arrives later through QimeiListener.onQimeiDispatch, so
     * the logged time covers the request call alone.
     */
    private static void initQimei() {
        long start = System.currentTimeMillis();
        BeaconReport.getInstance().getQimei(new QimeiListener());
        Log.i("time", "init: " + (System.currentTimeMillis() - start));
    }


    /**
     * Native crash capture is disabled for debug builds, native crash files go to the app-private
     * "tomb" directory from Context.getDir, and the ANR monitor starts last.
     */
    private static void initCrashReporting(Context context) {
        // 调试包不开启 native crash 上报
        CrashReport.setNativeCrashReportAble(!BuildDef.debug);
        CrashReport.initCrashReport(context, new CrashSaveListener(context), null , true, null);
        // NDK Crash 上报
        CrashReport.initNativeCrashReport(context, context.getDir("tomb",0).getAbsolutePath(),false);

        //  anr 监控
        ANRReport.startANRMonitor(context);
    }

    /**
     * Sets the Beacon user id and Report.qimei from DeviceInfo.getQIMEI, the same two fields
     * QimeiListener fills when the id is dispatched.
     */
    public static void initUserID() {
        BeaconReport.getInstance().setUserID(DeviceInfo.getQIMEI());
        qimei = DeviceInfo.getQIMEI();
        LogUtils.i("jdoetest", qimei);
    }

    /**
     * 上报的key
     */
    public static final String pageLocationKey = "pagelocation";
    static String appKey = "YOUR_BEACON_APP_KEY";
    /**
     * Read by reportCustomData: in debug builds events reach Beacon only while this is true, while
     * release builds always send.
     */
    public static boolean realTimeLog = false;

    /**
     * Fixed timer ids accepted by startSpecificElapse; getEventName maps each one to its event
     * name.
     */
    public static final int ID_SPLASH_LAUNCH = 1;
    public static final int ID_HOME_FIRST_SHOW = 2;

    /**
     * Each constant is sent as its lowercase name in the "action" parameter; for example, PRESS
     * becomes "press".
     */
    public enum Action {
        CLICK, EXPOSURE, DCLICK, TIME, PAUSE, RESUME, PRESS, FASTFORWARD, JUDGE
    }

    @Deprecated
    public static void reportk12(String eventName, String moduleName, Action action, int pageLocation, String target, String ext1, String ext2, long duration) {
        String actionName =null;
        if(action!=null) {
            switch (action) {
                case CLICK:
                    actionName = "click";
                    break;
                case EXPOSURE:
                    actionName = "exposure";
                    break;
                case DCLICK:
                    actionName = "dclick";
                    break;
                case TIME:
                    actionName = "time";
                    break;
                case PAUSE:
                    actionName = "pause";
                    break;
                case RESUME:
                    actionName = "resume";
                    break;
                case PRESS:
                    actionName = "press";
                    break;
                case FASTFORWARD:
                    actionName = "fastforward";
                    break;
                case JUDGE:
                    actionName = "judge";
                    break;
            }
        }

        Report.customDataBulider()
                 .addParam("module", moduleName)
                 .addParam("action",actionName)
                 .addParam(pageLocationKey, pageLocation == -1 ? null : String.valueOf(pageLocation))
                 .addParam("duration", duration == 0 ? null : String.valueOf(duration))
                 .addParam("target", target)
                 .addParam("ext1", ext1)
                 .addParam("ext2", ext2)
                 .submit(eventName);

    }

    @Deprecated
    public static void reportk12(String eventName, String moduleName, String action, int pageLocation, String target, String ext1, String ext2, long courseId, long termId, long lessonId, long agencyId, long teacherId, int player) {
        Report.customDataBulider()
                .addParam("course_id", courseId <= 0 ? null : String.valueOf(courseId))
                .addParam("term_id", termId <=0 ? null : String.valueOf(termId))
                .addParam("task_id", lessonId <= 0 ? null : String.valueOf(lessonId))
                .addParam("agency_id", agencyId <= 0 ? null : String.valueOf(agencyId))
                .addParam("teacher_id", teacherId <= 0 ? null : String.valueOf(teacherId))
                .addParam("module", moduleName)
                .addParam("action",action)
                .addParam(pageLocationKey, pageLocation == -1 ? null : String.valueOf(pageLocation))
                .addParam("target", target)
                .addParam("ext1", ext1)
                .addParam("ext2", ext2)
                .addParam("VODPlayer", String.valueOf(player))
                .submit(eventName);

    }

    /**
     * Returns a fresh builder on each call, each with its own parameter map.
     */
    public static K12ReportBuilder k12Builder(){
        return new K12ReportBuilder();
    }

    /**
     * Sent as succeeded, with elapse -1, no caller parameters and not real-time.
     */
    public static void reportClick(String eventName) {
        logMessage(String.format("触发上报成功,名称为:%s", eventName));
        reportCustomData(eventName, true, -1, null, false);
    }

    /**
     * isRealTime only decides whether "lastdisplay" is attached; the event itself is submitted
     * with realTime false. The caller's map is filled in place, and lastDisplay is updated after
     * every call, so a later real-time exposure sees this event's name.
     */
    public static void reportExposed(String eventName, Map<String, String> params, boolean isRealTime) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (isRealTime) {
            params.put("lastdisplay", lastDisplay);
        }
        reportCustomData(eventName, true, -1, params, false);
        lastDisplay = eventName;
    }

    @SuppressLint("DefaultLocale")
    public static void reportElapse(String eventName, long elapse) {
        reportElapse(eventName, null, elapse);
    }

    @SuppressLint("DefaultLocale")
    public static void reportElapse(String eventName, Map<String, String> params, long elapse) {
        logMessage(String.format("时长上报成功,名称为:%s;时长:%d", eventName, elapse));
        reportCustomData(eventName, true, elapse, params, false);
    }

    /**
     * Start time in epoch milliseconds and the event name of one pending timer.
     */
    private static class ElapseRecord {
        public Long startTime = 0L;
        public String eventName;
    }

    /**
     * Only ids known to getEventName start a timer; others are ignored. Starting the same id again
     * overwrites its start time. It uses elapseRecords directly, so init must have run first.
     */
    public static void startSpecificElapse(Integer eventId) {
        String eventName = getEventName(eventId);
        if (eventName == null) {
            return;
        }
        ElapseRecord elapseRecord = new ElapseRecord();
        elapseRecord.startTime = System.currentTimeMillis();
        elapseRecord.eventName = eventName;
        logMessage(String.format("上报时长计时开始，事件名称:%s", eventName));
        elapseRecords.put(eventId, elapseRecord);
    }

    /**
     * Returns the new timer id, or 0 when init has not run; endReportElapse treats 0 as no timer.
     */
    public static Integer startReportElapse(String eventName) {
        if (elapseRecords == null) {
            return 0;
        }
        ElapseRecord elapseRecord = new ElapseRecord();
        elapseRecord.eventName = eventName;
        elapseRecord.startTime = System.currentTimeMillis();
        elapseIdCounter++;
        elapseRecords.put(elapseIdCounter, elapseRecord);
        logMessage(String.format("上报时长计时开始，事件名称:%s", eventName));
        return elapseIdCounter;
    }

    /**
     * Reports the milliseconds since start and removes the record, so a second call with the same
     * id does nothing. With null params the event goes through reportElapse, which reports success
     * whatever succeed says; otherwise both succeed and params are passed on. For example, a timer
     * started at 5000 and ended at 5750 reports 750.
     */
    public static void endReportElapse(Integer elapseId, boolean succeed, Map<String, String> params) {

        if (elapseId == 0 || elapseRecords == null) {
            return;
        }
        ElapseRecord elapseRecord = elapseRecords.get(elapseId);
        if (elapseRecord == null) {
            return;
        }
        long elapse = System.currentTimeMillis() - elapseRecord.startTime;
        if (params == null) {
            reportElapse(elapseRecord.eventName, elapse);
        } else {
            reportCustomData(elapseRecord.eventName, succeed, elapse, params, false);
        }
        elapseRecords.remove(elapseId);
    }



    /**
     * Fluent builder for events with course, term, lesson and player fields; setters skip absent
     * values, and submit passes everything to reportCustomData.
     */
    public static class K12ReportBuilder{
        /**
         * Created on the first addParam as a TreeMap, so keys stay sorted; it stays null if
         * nothing is added, and reportCustomData then substitutes an empty map.
         */
        Map<String,String> params = null;
        boolean  succeed = true;
        long elapseMillis = 0;
        boolean  realTime = false;

        /**
         * The map is created even when value is null, but null values are never stored; a repeated
         * key overwrites the earlier value.
         */
        public K12ReportBuilder addParam(String key, String value) {
            if (params == null) {
                params = new TreeMap<String, String>();
            }
            if (value == null) {
                return this;
            }
            params.put(key, value);
            return this;
        }
        public K12ReportBuilder setElapseMillSeconds(long elapseMillis){
            this.elapseMillis = elapseMillis;
            return this;
        }
        public K12ReportBuilder setScceed(boolean succeed){
            this.succeed = succeed;
            return this;
        }
        public K12ReportBuilder setIsRealTime(boolean realTime){
            this.realTime = realTime;
            return this;
        }

        public K12ReportBuilder setModuleName(String moduleName){
            addParam("module",moduleName);
            return this;
        }
        /**
         * Always adds the value, including -1, unlike reportk12, which omits -1.
         */
        public K12ReportBuilder setPagelocation(int pageLocation){
            addParam(pageLocationKey, String.valueOf(pageLocation));
            return this;
        }
        public K12ReportBuilder setTarget(String target){
            addParam("target", target);
            return this;
        }

        public K12ReportBuilder setExt1(String ext1){
            addParam("ext1",ext1);
            return this;
        }

        public K12ReportBuilder setExt2(String ext2){
            addParam("ext2", ext2);
            return this;
        }

        /**
         * In this setter and the other id setters, only zero counts as absent; negative ids are
         * still sent.
         */
        public K12ReportBuilder setCourseId(long courseId){
            if(courseId == 0){
                return this;
            }
            addParam("course_id", String.valueOf(courseId));
            return this;
        }

        public K12ReportBuilder setTermId(long termId){
            if(termId == 0){
                return this;
            }
            addParam("term_id", String.valueOf(termId));
            return this;
        }

        public K12ReportBuilder setLessonId(long lessonId){
            if(lessonId == 0){
                return this;
            }
            addParam("lesson_id", String.valueOf(lessonId));
            return this;
        }

        public K12ReportBuilder setTaskId(long taskId){
            if(taskId == 0){
                return this;
            }
            addParam("task_id", String.valueOf(taskId));
            return this;
        }

        public K12ReportBuilder setAgencyId(long agencyId){
            if(agencyId == 0){
                return this;
            }
            addParam("agency_id", String.valueOf(agencyId));
            return this;
        }

        public K12ReportBuilder setTeacherId(long teacherId){
            if(teacherId == 0){
                return this;
            }
            addParam("teacher_id", String.valueOf(teacherId));
            return this;
        }

        public K12ReportBuilder setIndustryId(long indusryId){
            if(indusryId == 0){
                return this;
            }
            addParam("industry_id", String.valueOf(indusryId));
            return this;
        }

        /**
         * Durations and player values of zero or below are skipped, unlike the id setters, which
         * skip only zero.
         */
        public K12ReportBuilder setDuration(long duration){
            if (duration <= 0){
                return this;
            }
            addParam("duration", String.valueOf(duration));
            return this;
        }

        public K12ReportBuilder setVODPlayer(int vodPlayer){
            if (vodPlayer <= 0){
                return this;
            }
            addParam("VODPlayer", String.valueOf(vodPlayer));
            return this;
        }

        /**
         * A null lesson adds nothing. Otherwise course, term and teacher ids come from the lesson,
         * each still skipped when zero, and taskId is added when non-zero.
         */
        public K12ReportBuilder setLesson(PbLessonInfo.LessonInfo lesson, long taskId) {
            if(lesson != null) {
                setCourseId(lesson.uint32_course_id.get());
                setTermId(lesson.uint32_term_id.get());
                if(taskId!=0){
                    setTaskId(taskId);
                }
                setTeacherId(lesson.uint64_teacher_id.get());
            }
            return this;
        }

        /**
         * Same mapping as the deprecated reportk12; a null action adds no "action" key.
         */
        public K12ReportBuilder setAction(Action action) {
            String actionName =null;
            if(action!=null) {
                switch (action) {
                    case CLICK:
                        actionName = "click";
                        break;
                    case EXPOSURE:
                        actionName = "exposure";
                        break;
                    case DCLICK:
                        actionName = "dclick";
                        break;
                    case TIME:
                        actionName = "time";
                        break;
                    case PAUSE:
                        actionName = "pause";
                        break;
                    case RESUME:
                        actionName = "resume";
                        break;
                    case PRESS:
                        actionName = "press";
                        break;
                    case FASTFORWARD:
                        actionName = "fastforward";
                        break;
                    case JUDGE:
                        actionName = "judge";
                        break;
                }
            }
            addParam("action",actionName);
            return this;
        }

        /**
         * Each call reports the same map, and reportCustomData writes its common fields into that
         * map, so a builder submitted twice sends them again.
         */
        public void submit(String eventName){
            reportCustomData(eventName, succeed, elapseMillis, params, realTime);
        }

    }

    /**
     * Logs the caller's fields before the common ones are added. It then writes network type,
     * login type, uid type, account id and elapse into the same map, which overwrites caller keys
     * of those names and changes a map the caller passed in.
     */
    public static void reportCustomData(String eventName, boolean succeed, long elapseMillis, Map<String, String> params, boolean realTime) {
        logMessage(String.format("上报事件名称:%s,成功否:%b,耗时:%d,信息:%s", eventName, succeed, elapseMillis, mapToString(params)));

        if (params == null) {
            params = new HashMap<>();
        }
        // 网络及登录筛选信息
        params.put(Report.NET_TYPE, NetworkState.getNetworkType() + "");
        params.put(Report.LOGIN_TYPE, KernelUtil.getLoginType() + "");
        int loginType = KernelUtil.getLoginType();
        String uidtype = "4";
        // Login types 0 and 1003 give "1", 2 gives "2", 1002 and 20000 give "3", and anything else
        // gives "4"; for example, login type 7 sends "4".
        if (loginType == 0 || loginType == 1003) {
            uidtype = "1";
        } else if (loginType == 2) {
            uidtype = "2";
        } else if (loginType == 1002 || loginType == 20000) {
            uidtype = "3";
        }
        params.put(Report.UID_TYPE, uidtype + "");
        params.put(Report.UID_KEY_ID, KernelUtil.getAccountId() + "");
        params.put(Report.ELAPSE_TIME, elapseMillis + "");

        //调试情况下，如果没有设置实时日志，则不作日志上报
        if (!BuildDef.debug || realTimeLog) {
            ThreadMgr.postToSubThread(new BeaconEventTask(succeed, eventName, params, realTime));
        }
        AndroidDebugAndDevelopHelper.onDataReport(eventName, params);
    }

    /**
     * Generic builder without the domain-specific setters of K12ReportBuilder.
     */
    public static CustomDataReportBuilder customDataBulider() {
        return new CustomDataReportBuilder();
    }

    /**
     * Returns null for ids other than ID_SPLASH_LAUNCH and ID_HOME_FIRST_SHOW.
     */
    private static String getEventName(Integer eventId) {
        String eventName = null;
        switch (eventId) {
            case ID_SPLASH_LAUNCH:
                eventName = "app_splash_lanch";
                break;
            case ID_HOME_FIRST_SHOW:
                eventName = "app_homePage_firstShow";
                break;
        }
        return eventName;
    }

    /**
     * Parameter keys that reportCustomData writes into every event.
     */
    private static final String NET_TYPE = "net_type";
    private static final String LOGIN_TYPE = "login_type";
    private static final String UID_TYPE = "uid_type";
    private static final String UID_KEY_ID = "uid";
    public static final String ELAPSE_TIME = "elapse";

    private static void logMessage(String message) {
        LogUtils.i(TAG, message);
    }

    /**
     * Formats entries as "key = value; " in map order, e.g. {a=1} gives "a = 1; "; null gives an
     * empty string.
     */
    private static String mapToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuilder.append(entry.getKey())
                    .append(" = ").append(entry.getValue()).append("; ");
        }
        return stringBuilder.toString();
    }

    /**
     * Passes the login identifier to BeaconReport.setQQ.
     */
    public static void onLoginCompleted(String UIN) {
        // 更新UIN
        BeaconReport.getInstance().setQQ(UIN);
    }

    /**
     * Does nothing when the account manager has no uin; otherwise it sets the uin on both Beacon
     * and the crash reporter.
     */
    public static void initUin() {
        String uin = EduFramework.getAccountManager().getUin();
        if (!TextUtils.isEmpty(uin)) {
            EduLog.w("jdoe_KernelSetup", "uin = " + uin);
            BeaconReport.getInstance().setQQ(uin);
            CrashReport.setUserId(EduFramework.getApplicationContext(), uin);
        }
    }


    /**
     * Holds the same four fields as K12ReportBuilder, with the same null-skipping addParam and
     * lazily created TreeMap.
     */
    public static class CustomDataReportBuilder {

        Map<String, String> params = null;
        boolean succeed = true;
        long elapseMillis = 0;
        boolean realTime = false;

        public CustomDataReportBuilder addParam(String key, String value) {
            if (params == null) {
                params = new TreeMap<>();
            }
            if (value == null) {
                return this;
            }
            params.put(key, value);
            return this;
        }

        public CustomDataReportBuilder setElapseMillSeconds(long elapseMillis) {
            this.elapseMillis = elapseMillis;
            return this;
        }

        public CustomDataReportBuilder setScceed(boolean succeed) {
            this.succeed = succeed;
            return this;
        }

        public CustomDataReportBuilder setIsRealTime(boolean realTime) {
            this.realTime = realTime;
            return this;
        }

        public void submit(String eventName) {
            reportCustomData(eventName, succeed, elapseMillis, params, realTime);
        }

    }
}
