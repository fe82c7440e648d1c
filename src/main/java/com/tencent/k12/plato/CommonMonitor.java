/*
 * Logs a monitoring event and, in non-debug builds, sends it as a real-time abnormal report under
 * one fixed report id, with the module code, error value, message, current network type and extra
 * data.
 */
package com.tencent.k12.plato;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.kernel.report.RealTimeReport;

public class CommonMonitor {

    private final static int ABNORMAL_REPORT_ID = 33580065;

    /**
     * Each module maps to code 100, 101 or 102, sent as the report's module field.
     */
    public enum Module {
        PLT_HOME_RENDER(100),
        PLT_EXCEPTION(101),
        RN_EXCEPTION(102);

        private int mModel;

        Module(int value) {
            mModel = value;
        }
        public int intValue() {
            return mModel;
        }
    }

    /**
     * 监控上报
     *
     * @param module 模块
     * @param value 上报错误码
     * @param errorMessage 错误信息
     * @param extData 扩展字段
     */
    public static void report(Module module, int value, String errorMessage, String extData) {
        EduLog.i("CommonMonitor", module + " | " + value + " | " + errorMessage + " | " + extData);

        // Debug builds only log the event.
        if (!EduFramework.isBuildDebug()) {
            RealTimeReport.abnormalReport(ABNORMAL_REPORT_ID,
                    module.intValue(),
                    value,
                    errorMessage,
                    NetworkUtil.getNetworkType(EduFramework.getApplicationContext()),
                    0,
                    extData,
                    -1);
        }
    }
}
