package com.tencent.qapmsdk.crash.report;

import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;

import java.io.File;

/**
 * Stand-in for QAPM's crash uploader. There is no crash server here: a report is logged, and
 * stored report files are left where they are.
 */
public class CrashUploader {
    public static final String REPORT_DIR = (BaseInfo.app != null ? BaseInfo.app.getFilesDir().getAbsolutePath()
            : System.getProperty("java.io.tmpdir")) + "/qapm_crash";

    public void send(CrashReportBuilder report) {
        Logger.INSTANCE.w("QAPM_crash_CrashUploader", "no crash server, report not sent: ", String.valueOf(report.getThrowable()));
    }

    public void uploadFiles(File dir) {
        Logger.INSTANCE.w("QAPM_crash_CrashUploader", "no crash server, files kept in ", String.valueOf(dir));
    }
}
