/*
 * Bridges TinyChannel report callbacks to the OEDReport SDK. Building an instance installs a
 * TinyReportLogPrinter and initialises OEDReport with the fixed app id. Most callbacks go through
 * reportBundle, which copies each bundle entry into a Field under a fixed logFlag and module pair
 * and then appends the channel qua. onLogReport sends to the full-link reporter instead of
 * OEDReport. The static helpers build race and live-room monitor events directly from their
 * arguments.
 */
package com.tencent.k12.module.push.tinypush;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.reportsdk.OEDReport;
import com.tencent.reportsdk.field.Field;
import com.tencent.reportsdk.log.ILogPrinter;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.tiny.ITinyReport;

import java.util.HashMap;
import java.util.Set;

public class TinyReport implements ITinyReport {
    private final int appId = 1000470;
    private ILogPrinter logPrinter; // 日志打印
    /**
     * Per-trace key/value maps keyed by numeric trace id; putTraceField fills them.
     */
    private LongSparseArray<HashMap<String,String>> traceFields;


    public TinyReport() {
        // The printer is registered with OEDReportLog before OEDReport.init runs, so it is already
        // in place while init executes.
        logPrinter = new TinyReportLogPrinter(this);
        traceFields = new LongSparseArray<>();
        OEDReportLog.setLogPrinter(logPrinter);
        // WnsReport.init makes this same call with the same app id and the same second value.
        OEDReport.init(AppRunTime.getInstance().getApplication(), appId, 1);
    }

    /**
     * 对应 logFlag=TinyEvent 的上报
     * TinyChannel 基础事件上报
     */
    @Override
    public void onTinyEventReport(Bundle bundle) {
        reportBundle(bundle, "TinyEvent", "TinyEvent");
    }

    /**
     * 请求开始 logFlag=flow module=ReqStart
     */
    @Override
    public void onReqStartReport(Bundle bundle) {
        reportBundle(bundle, "flow", "ReqStart");
    }

    /**
     * 请求成功 logFlag=flow module=ReqSuc
     */
    @Override
    public void onReqSucReport(Bundle bundle) {
        reportBundle(bundle, "flow", "ReqSuc");
    }

    /**
     * 请求失败 logFlag=flow module=ReqFail
     */
    @Override
    public void onReqFailReport(Bundle bundle) {
        reportBundle(bundle, "flow", "ReqFail");
    }

    /**
     * logFlag=flow module=Push 上报
     */
    @Override
    public void onPushReport(Bundle bundle) {
        reportBundle(bundle, "flow", "Push");
    }

    @Override
    public void onLogReport(Bundle bundle) {
        // A null bundle is dropped here, whereas reportBundle still sends an event holding only
        // qua.
        if (bundle == null) {
            LogUtils.d("onLogReport", "bundle is null");
            return;
        }
        // Whatever cmd the SDK put in the bundle is overwritten with EduPushMonitor, and the
        // bundle then goes to the full-link path rather than OEDReport.
        bundle.putString("cmd", "EduPushMonitor");
        LogUtils.d("onLogReport", "reportFullLink: bundle: %s", bundle);
        TinyFullLinkReporter.reportFullLink(bundle);
    }

    @Override
    public void onIPTransformReport(Bundle bundle) {
        // Bundle contents are logged only in debug builds; the report itself is sent either way.
        if (BuildDef.debug) {
            LogUtils.d("onIPTransformReport", bundle.toString());
        }

        reportBundle(bundle, "flow", "IPTransform");
    }

    @Override
    public void onIPRaceReport(Bundle bundle) {
        if (BuildDef.debug) {
            LogUtils.d("onIPRaceReport", bundle.toString());
        }

        reportBundle(bundle, "flow", "IPLISTRACE");
    }

    public static void reportRace(String wnsCmd, String wnsTraceId, long wnsCost, long tinyCost, int retCode, int resultCode) {
        LogUtils.d("sssss", "trace ID %s wnsCost %s tinyCost %s", wnsTraceId, wnsCost, tinyCost);
        Field.RequireField requireField = new Field.RequireField();
        // When the account id is null or empty, the fixed value 12345678 is used so the required
        // uin field is never empty.
        requireField.uin = TextUtils.isEmpty(KernelUtil.getAccountId()) ? "12345678" : KernelUtil.getAccountId();
        requireField.logFlag = "flow";
        requireField.module = "race";
        Field.Builder fieldBuilder = new Field.Builder(requireField);
        // wns_cost and tiny_cost are recorded together with the same trace id, protocol_type is
        // fixed to websocket, and ret_code and result_code are passed through unchanged.
        fieldBuilder.put("wns_cost", wnsCost);
        fieldBuilder.put("tiny_cost", tinyCost);
        fieldBuilder.put("trace_id", wnsTraceId);
        fieldBuilder.put("protocol_type", "websocket");
        fieldBuilder.put("cmd", wnsCmd);
        fieldBuilder.put("ret_code", retCode);
        fieldBuilder.put("result_code", resultCode);
        fieldBuilder.put("qua", TinyChannelMgr.getInstance().getQua());
        OEDReport.report(fieldBuilder.build());
    }

    public static void reportLiveRoomMonitor(String traceId, String event) {
        // Nothing is reported outside a live class or when either argument is null. Course, lesson
        // and term ids are read from the BaseMonitorInformation singleton at call time.
        if (!ClassroomUtils.isInLive()) return;
        if (null == traceId || null == event) return;
        Field.RequireField requireField = new Field.RequireField();
        requireField.uin = TextUtils.isEmpty(KernelUtil.getAccountId()) ? "12345678" : KernelUtil.getAccountId();
        requireField.logFlag = "flow";
        requireField.module = "LiveRoomMonitor";
        Field.Builder fieldBuilder = new Field.Builder(requireField);
        fieldBuilder.put("event_name", event);
        fieldBuilder.put("trace_id", traceId);
        fieldBuilder.put("cid", BaseMonitorInformation.getInstance().courseId);
        fieldBuilder.put("lesson_id", BaseMonitorInformation.getInstance().lessonId);
        fieldBuilder.put("tid", BaseMonitorInformation.getInstance().termId);
        fieldBuilder.put("project", "student_android");
        fieldBuilder.put("protocol_type", "websocket");
        OEDReport.report(fieldBuilder.build());
    }

    /**
     * Sends the same event as the two-argument overload plus a result_code field; a null
     * result_code is still passed to put.
     */
    public static void reportLiveRoomMonitor(String traceId, String event, String result_code) {
        if (!ClassroomUtils.isInLive()) return;
        if (null == traceId || null == event) return;
        Field.RequireField requireField = new Field.RequireField();
        requireField.uin = TextUtils.isEmpty(KernelUtil.getAccountId()) ? "12345678" : KernelUtil.getAccountId();
        requireField.logFlag = "flow";
        requireField.module = "LiveRoomMonitor";
        Field.Builder fieldBuilder = new Field.Builder(requireField);
        fieldBuilder.put("event_name", event);
        fieldBuilder.put("trace_id", traceId);
        fieldBuilder.put("result_code", result_code);
        fieldBuilder.put("cid", BaseMonitorInformation.getInstance().courseId);
        fieldBuilder.put("lesson_id", BaseMonitorInformation.getInstance().lessonId);
        fieldBuilder.put("tid", BaseMonitorInformation.getInstance().termId);
        fieldBuilder.put("project", "student_android");
        fieldBuilder.put("protocol_type", "websocket");
        OEDReport.report(fieldBuilder.build());
    }

    /**
     * Builds the required fields from the account id and the given flag and module, then copies
     * each bundle entry as a string field.
     */
    private void reportBundle(Bundle bundle, @NonNull String logFlag, @NonNull String model) {
        Field.RequireField requireField = new Field.RequireField();
        requireField.uin = TextUtils.isEmpty(KernelUtil.getAccountId()) ? "12345678" : KernelUtil.getAccountId();
        requireField.logFlag = logFlag;
        requireField.module = model;

        Field.Builder fieldBuilder = new Field.Builder(requireField);
        try {
            // If the bundle is null, keySet throws; the exception is caught and logged, and the
            // event is still reported with only qua in it.
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                // Bundle.getString returns the default for a missing, null or non-String value, so
                // an int entry, for example, is reported as an empty string.
                String value = bundle.getString(key, "");
                // Entries with an empty key are skipped; their value is read but never put.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                fieldBuilder.put(key, value);
            }
        } catch (Exception e) {
            LogUtils.e("TinyReport", e.getMessage());
        }
        // qua is put after the bundle entries, so it is added even when copying failed partway.
        fieldBuilder.put("qua", TinyChannelMgr.getInstance().getQua());
        OEDReport.report(fieldBuilder.build());
    }



    /**
     * Adds one key/value pair to the map for traceId and creates the map on first use. An empty
     * key or a null value leaves traceFields unchanged.
     */
    private void putTraceField(long traceId, String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            HashMap<String, String> traceFieldMap = traceFields.get(traceId);
            if (null == traceFieldMap) {
                traceFieldMap = new HashMap<>();
            }
            traceFieldMap.put(key, value);
            // Putting the map back is what stores a newly created map; for an existing map it
            // stores the same reference again.
            traceFields.put(traceId, traceFieldMap);
        }
    }

}
