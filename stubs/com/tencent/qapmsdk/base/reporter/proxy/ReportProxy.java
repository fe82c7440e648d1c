package com.tencent.qapmsdk.base.reporter.proxy;

import com.tencent.qapmsdk.base.reporter.upload.data.ReportData;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.reporter.IReporter;

/**
 * Stand-in for QAPM's report sender. There is no QAPM server here: every report fails with
 * status 600 and is dropped.
 */
public class ReportProxy {
    public static final int STATUS_NO_SERVER = 600;

    public void report(ReportData data, IReporter.ReportCallback callback) {
        Logger.INSTANCE.w("QAPM_ReportProxy", "no report server, dropped report of ", data.toString());
        if (callback != null) {
            callback.onFailure(STATUS_NO_SERVER, "no report server", 0);
        }
    }
}
