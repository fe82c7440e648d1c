/*
 * Static entry point for reporting. init records the app ID and platform in CommonField, registers
 * the network receiver, starts GUIDManager, builds a ReportManager and starts its interval task.
 * report then wraps each field with common data and passes it to that manager. One lazily created
 * instance holds the shared state, and a non-null application serves as the initialised flag, so
 * init must run before report or reports are silently dropped.
 */
package com.tencent.reportsdk;

import android.app.Application;

import com.tencent.reportsdk.field.CommonField;
import com.tencent.reportsdk.field.Field;
import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.guid.GUIDManager;
import com.tencent.reportsdk.log.ILogPrinter;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.manager.ReportManager;
import com.tencent.reportsdk.utils.net.NetworkState;

/**
 * 上报入口
 */
public class OEDReport {

    private static final String TAG = "OEDReport";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OEDReport instance = null;
    private Application mApplication;
    private ReportManager mReportManager;

    private OEDReport() {

    }

    /**
     * The unlocked null test keeps later calls lock-free, and the second test inside the lock
     * stops two threads from each creating an instance.
     */
    private static OEDReport getInstance() {
        if (instance == null) {
            synchronized (OEDReport.class) {
                if (instance == null) {
                    instance = new OEDReport();
                }
            }
        }
        return instance;
    }

    //=====================实体===========================

    /**
     * 初始化方法，上报前必须调用
     * @param application 应用
     * @param appId 应用ID
     * @param platform 平台
     */
    public static void init(Application application, long appId, int platform) {
        getInstance().onInit(application, appId, platform);
    }

    /**
     * 上报方法，未初始化时不上报
     * @param field 上报内容
     */
    public static void report(Field field) {
        if (!checkInitSuccess()) {
            return;
        }
        getInstance().reportField(field);
    }

    /**
     * 外部日志打印, tag = OEDReport
     *
     * @param printer 日志打印器
     */
    public static void setLogPrinter(ILogPrinter printer) {
        OEDReportLog.setLogPrinter(printer);
    }

    /**
     * true 则上报时输出详细的参数日志，false, 则不输出
     *
     * @param needDetailLog 是否输出详细日志
     */
    public static void setNeedDetailLog(boolean needDetailLog) {
        OEDReportLog.mIsNeedDetailLog = needDetailLog;
    }

    //=====================实现=========================

    private synchronized void onInit(Application application, long appId, int platform) {
        // Repeat init calls return here, so a second call with a different appId or platform
        // leaves the first values in place.
        if (checkInitSuccess()) {
            OEDReportLog.i(TAG, "has init success");
            return;
        }

        initCommonConstantField(appId, platform);
        // 网络状态监听
        NetworkState.registerReceiver(application);
        // 初始化GUID管理器
        GUIDManager.init(application);

        // Assigning the application is what checkInitSuccess treats as initialisation being
        // complete, and startReportTask below depends on that check passing.
        mApplication = application;
        mReportManager = new ReportManager(application);
        OEDReportLog.i(TAG, "init success");

        // 开始执行上报任务
        startReportTask();
    }

    private static boolean checkInitSuccess() {
        return getInstance().checkApplicationNonNull();
    }

    private boolean checkApplicationNonNull() {
        if (mApplication != null) {
            return true;
        }
        return false;
    }

    private void initCommonConstantField(long appId, int platform) {
        OEDReportLog.i(TAG, "initCommonConstantField appID %s, platform %s", appId, platform);
        CommonField.setAppID(appId);
        CommonField.setPlatform(platform);
    }

    private void startReportTask() {
        if (!checkInitSuccess()) {
            return;
        }
        OEDReportLog.i(TAG, "setupReportTask");
        // The manager's timeout cleanup runs before its periodic reporting starts.
        mReportManager.deleteDaleyReportWhenTimeout();
        mReportManager.startReportInterval();
    }

    private void reportField(Field field) {
        // A new CommonField is built for each report and paired with the caller's field in a
        // WrapperField, which is the type the manager and the cache store.
        CommonField commonField = new CommonField(mApplication);
        WrapperField wrapperField = new WrapperField(commonField, field);
        mReportManager.report(wrapperField);
    }
    //=====================END========================
}
