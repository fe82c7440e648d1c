/*
 * Turns the server reply into one error code for the listener. That code is the reply's result
 * field when non-zero, 0 when the result is 0, and -1 when the request fails before a reply
 * arrives. A null listener is allowed, and the outcome is then only logged.
 */
package com.tencent.k12.module.push.pushreport;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbpushreport.PbPushReport;

class ReportPushDataCallback implements Callback<PbPushReport.RspBody> {
    final PushDataReportCSMgr mgr;
    final PushDataReportCSMgr.IReportPushDataListener listener;

    ReportPushDataCallback(PushDataReportCSMgr mgr, PushDataReportCSMgr.IReportPushDataListener listener) {
        this.mgr = mgr;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbPushReport.RspBody rspBody) {
        // Result 0 means the server accepted the report; that is the only case in which the
        // listener deletes rows.
        int result = rspBody.uint32_result.get();
        if (result != 0) {
            LogUtils.i("PushDataReportCSMgr", "report push data failed, code is %d", result);
            if (listener != null) {
                listener.onReportFinished(result);
            }
            return;
        }
        if (listener != null) {
            listener.onReportFinished(0);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The transport error code is only logged; the listener always gets -1 here.
        LogUtils.i("PushDataReportCSMgr", "report push data failed, code is %d %s", errorCode, errorMsg);
        if (listener != null) {
            listener.onReportFinished(-1);
        }
    }
}
