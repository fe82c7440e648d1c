/*
 * Logs the result of the log-state report sent over the tiny channel. On error it also passes the
 * server code and message to TinyLog.report.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogPb.ILogStateReportCallback;
import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;

class LogStateCallback implements ILogStateReportCallback {
    final Uploader uploader;

    LogStateCallback(Uploader uploader) {
        this.uploader = uploader;
    }

    public void onSuccess() {
        Tlog.i("uploader", "upload callback success");
    }

    public void onError(int code, String msg) {
        Tlog.i("uploader", "upload callback failed,code=" + code + ",msg = " + msg);
        TinyLog.report(code, new Exception("pbCallBack error:" + msg));
    }
}
