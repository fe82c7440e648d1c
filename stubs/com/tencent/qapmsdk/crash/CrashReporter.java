package com.tencent.qapmsdk.crash;

import android.app.Application;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.crash.config.CrashConfig;
import com.tencent.qapmsdk.crash.report.CrashReportBuilder;
import com.tencent.qapmsdk.crash.report.CrashUploader;

/**
 * Stand-in for QAPM's crash reporter: a handled crash is logged and sent through the uploader.
 */
public class CrashReporter {
    private final CrashUploader uploader = new CrashUploader();

    public static CrashReporter create(Application app, CrashConfig config) {
        return new CrashReporter();
    }

    public CrashUploader getUploader() {
        return uploader;
    }

    public void handleException(Thread thread, Throwable throwable, String message) {
        Logger.INSTANCE.exception("QAPM_crash_CrashReporter", "crash on " + (thread == null ? "?" : thread.getName()) + ": " + message, throwable);
        new CrashReportBuilder().setThread(thread).setThrowable(throwable).report(uploader);
    }
}
