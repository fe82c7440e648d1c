/*
 * Sends monitoring reports as protobuf Report requests through PBMsgHelper, each request carrying
 * the monitor id in its id list plus one payload. The jmReport overloads fill a structured
 * JMReport, while the abnormalReport overloads join their fields with | into one CommReport string
 * whose layout depends on the overload. The send paths differ in message type (MsgType_WithAuth or
 * MsgType_EitherAuth) and in the callback passed, and the eight-argument overload drops the report
 * when no user is logged in. A static map also keeps ad request tags keyed by ad position and id.
 */
package com.tencent.k12.kernel.report;

import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edulivesdk.internal.EduLiveConstants;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pbrealtimereport.PbRealTimeReport;

import java.util.Map;
import java.util.TreeMap;

public class RealTimeReport {
    /**
     * Shared across all callers in the process; filled by rememberADTag and read by getADTag.
     */
    private static Map<String, String> adTags = new TreeMap<String, String>();

    /**
     * Each jmReport overload forwards to sendJmReport, passing null for missing strings and 0 for
     * a missing return code.
     */
    public static void jmReport(int monitorId) {
        sendJmReport(monitorId, null, null, 0, null);
    }

    public static void jmReport(int monitorId, String cmd) {
        sendJmReport(monitorId, cmd, null, 0, null);
    }

    public static void jmReport(int monitorId, String cmd, int retCode) {
        sendJmReport(monitorId, cmd, null, retCode, null);
    }

    public static void jmReport(int monitorId, String cmd, String module, int retCode) {
        sendJmReport(monitorId, cmd, module, retCode, null);
    }


    public static void jmReport(int monitorId, String cmd, String module, int retCode, String error_msg) {
        sendJmReport(monitorId, cmd, module, retCode, error_msg);
    }

    /**
     * Builds one JMReport with null strings replaced by empty ones and sends it as
     * MsgType_WithAuth.
     */
    private static void sendJmReport(int monitorId, String cmd, String module, int retCode, String error_msg) {
        PbRealTimeReport.ReportReq.JMReport jmReport = new PbRealTimeReport.ReportReq.JMReport();
        jmReport.string_cmd.set(cmd != null ? cmd : "");
        jmReport.string_module.set(module != null ? module : "");
        jmReport.uint32_retcode.set(retCode);
        jmReport.string_error_msg.set(error_msg != null ? error_msg : "");

        PbRealTimeReport.ReportReq req = new PbRealTimeReport.ReportReq();
        // The monitor id goes in the request's id list, not inside the JMReport itself.
        req.rpt_uint32_monitor_id.add(monitorId);
        req.rpt_msg_jmreport.add(jmReport);

        PBMsgHelper<PbRealTimeReport.ReportRsp> pbMsgHelper = new PBMsgHelper<>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "Report", req, new NoOpDataCacheCallbackA());
    }

    /**
     * The arguments shift here: the current network type fills the cmdId slot and value, as a
     * string, fills the module slot, while the value slot gets -1, so value 7 yields module 7 and
     * value -1.
     */
    public static void abnormalReport(int monitorId, int value) {
        sendCommReport(monitorId, 0, null,
                NetworkUtil.getNetworkType(EduFramework.getApplicationContext()), 0,
                value + "", -1);
    }

    /**
     * The shorter overloads fill a missing report_code with 0, cmd and module with null and value
     * with -1; the errMsg overload puts its message in the module slot.
     */
    public static void abnormalReport(int monitorId, int cmdId, int errCode) {
        sendCommReport(monitorId, 0, null, cmdId, errCode, null, -1);
    }

    public static void abnormalReport(int monitorId, int cmdId, int errCode, int value) {
        sendCommReport(monitorId, 0, null, cmdId, errCode, null, value);
    }

    public static void abnormalReport(int monitorId, int cmdId, int errCode, String errMsg) {
        sendCommReport(monitorId, 0, null, cmdId, errCode, errMsg, -1);
    }

    public static void abnormalReport(int monitorId, int report_code, String cmd, int cmdId, int errCode) {
        sendCommReport(monitorId, report_code, cmd, cmdId, errCode, null, -1);
    }

    public static void abnormalReport(int monitorId, int report_code, String cmd, int cmdId, int errCode, String module, int value) {
        sendCommReport(monitorId, report_code, cmd, cmdId, errCode, module, value);
    }

    public static void abnormalReport(int monitorId, int report_code, String cmd, int cmdId, int errCode, int value) {
        sendCommReport(monitorId, report_code, cmd, cmdId, errCode, null, value);
    }

    /**
     * Joins 13 fields: time in ms, monitorId, errCode, cmdId, device model, report_code, a fixed
     * -1, cmd, module, value, a fixed 0, app version and EduLiveConstants.x. A null cmd becomes
     * one space and a null module an empty string, so the field count never changes; monitorId
     * 100, errCode 5, cmdId 3 with nothing else gives ...|100|5|3|model|0|-1| ||-1|0|version|...
     */
    private static void sendCommReport(int monitorId, int report_code, String cmd, int cmdId, int errCode, String module, int value) {
        if (cmd == null) {
            cmd = " ";
        }
        if (module == null) {
            module = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(System.currentTimeMillis())).append("|").append(Integer.toString(monitorId));
        sb.append("|").append(String.valueOf(errCode));
        sb.append("|").append(Integer.toString(cmdId));
        sb.append("|").append(DeviceInfo.getModel());
        sb.append("|").append(Integer.toString(report_code));
        sb.append("|").append(String.valueOf(-1));
        sb.append("|").append(cmd);
        sb.append("|").append(module);
        sb.append("|").append(Integer.toString(value));
        sb.append("|").append("0").append("|").append(SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication()));
        sb.append("|").append(EduLiveConstants.x + "");

        PbRealTimeReport.ReportReq.CommReport commReport = new PbRealTimeReport.ReportReq.CommReport();
        commReport.string_msg.set(sb.toString() != null ? sb.toString() : "");

        PbRealTimeReport.ReportReq req = new PbRealTimeReport.ReportReq();
        req.rpt_uint32_monitor_id.add(monitorId);
        req.rpt_msg_commreport.add(commReport);

        PBMsgHelper<PbRealTimeReport.ReportRsp> pbMsgHelper = new PBMsgHelper<>();
        // Sent as MsgType_WithAuth, unlike the eight-argument overload and sendCommMessage, which
        // use MsgType_EitherAuth.
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "Report", req, new SilentDataCacheCallback());
    }

    /**
     * Same 13-field layout as sendCommReport, but the seventh field holds netType instead of -1
     * and errCode is a long. Nothing is sent unless K12LoginMgr reports a logged-in user.
     */
    public static void abnormalReport(int monitorId, int report_code, int netType, String cmd, int cmdId, long errCode, String module, int value) {
        if (cmd == null) {
            cmd = " ";
        }
        if (module == null) {
            module = "";
        }

        K12LoginMgr loginMgr = K12LoginMgr.getInstance();
        if (!loginMgr.isLogin()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(System.currentTimeMillis())).append("|").append(Integer.toString(monitorId));
        sb.append("|").append(errCode);
        sb.append("|").append(Integer.toString(cmdId));
        sb.append("|").append(DeviceInfo.getModel());
        sb.append("|").append(Integer.toString(report_code));
        sb.append("|").append(String.valueOf(netType));
        sb.append("|").append(cmd);
        sb.append("|").append(module);
        sb.append("|").append(Integer.toString(value));
        sb.append("|").append("0").append("|").append(SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication()));
        sb.append("|").append(EduLiveConstants.x + "");

        PbRealTimeReport.ReportReq.CommReport commReport = new PbRealTimeReport.ReportReq.CommReport();
        commReport.string_msg.set(sb.toString());

        PbRealTimeReport.ReportReq req = new PbRealTimeReport.ReportReq();
        req.rpt_uint32_monitor_id.add(monitorId);
        req.rpt_msg_commreport.add(commReport);

        PBMsgHelper<PbRealTimeReport.ReportRsp> pbMsgHelper = new PBMsgHelper<>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "Report", req, new EmptyDataCacheCallback());
    }

    /**
     * Forwards to the full step overload with netType -1, error_code -1 and null detail, error_msg
     * and room_id.
     */
    public static void abnormalReport(int monitorId, String eventId, int stepId, String stepName, int cmd, String value, String cmdName, String module, String extendInfo) {
        abnormalReport(monitorId, eventId, stepId, stepName, -1, null, cmd, value, cmdName, null, -1, module, null, extendInfo);
    }


    /**
     * Joins 12 fields: time, monitorId, value, cmd, device model, stepId, netType, stepName,
     * error_msg, error_code, a fixed 0 and app version. A null stepName becomes one space and a
     * null error_msg an empty string, while StringBuilder appends a null value as the text null.
     */
    public static void abnormalReport(int monitorId, String eventId, int stepId, String stepName, int netType
            , String detail, int cmd, String value, String cmdName, String error_msg, int error_code,
                                      String module, String room_id, String extendInfo) {
        long time = System.currentTimeMillis();

        String stepName_tmp = stepName;
        error_msg = error_msg != null ? error_msg : "";
        if (stepName == null) {
            stepName_tmp = " ";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(time)).append("|").append(Integer.toString(monitorId));
        sb.append("|").append(value).append("|").append(String.valueOf(cmd)).append("|").append(DeviceInfo.getModel());
        sb.append("|").append(Integer.toString(stepId)).append("|").append(String.valueOf(netType)).append("|")
                .append(stepName_tmp).append("|");
        sb.append(error_msg);
        sb.append("|").append(Integer.toString(error_code));
        sb.append("|").append("0");
        // app版本号
        sb.append("|").append(SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication()));

        sendCommMessage(monitorId, sb.toString());

        TextUtils.isEmpty(eventId);

    }

    /**
     * Wraps an already built string in one CommReport and sends it as MsgType_EitherAuth with an
     * IgnoringDataCacheCallback.
     */
    private static void sendCommMessage(int monitorId, String msg) {

        PbRealTimeReport.ReportReq.CommReport commReport = new PbRealTimeReport.ReportReq.CommReport();
        commReport.string_msg.set(msg);

        PbRealTimeReport.ReportReq req = new PbRealTimeReport.ReportReq();
        req.rpt_uint32_monitor_id.add(monitorId);
        req.rpt_msg_commreport.add(commReport);

        PBMsgHelper<PbRealTimeReport.ReportRsp> pbMsgHelper = new PBMsgHelper<>();
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "Report", req, new IgnoringDataCacheCallback());
    }

    static public void SDReport(String cmd, String t, int monitorid, int errcode, long d, int iscomp) {

    }

    /**
     * The key joins the two numbers' decimal digits with no separator, so position 3 and id 45
     * give key 345. An empty or null tag is ignored and leaves any earlier tag for that key in
     * place, while a new tag replaces it.
     */
    public static void rememberADTag(int adPosition, int adId, String adRequestTag) {
        if (TextUtils.isEmpty(adRequestTag)) {
            return;
        }
        adTags.put(String.format("%d%d", adPosition, adId), adRequestTag);
    }

    /**
     * Builds the same key as rememberADTag and returns null when no tag was stored under it.
     */
    public static String getADTag(int adPosition, int adId) {
        return adTags.get(String.format("%d%d", adPosition, adId));
    }


}
