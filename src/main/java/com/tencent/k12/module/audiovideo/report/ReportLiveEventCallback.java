/*
 * Handles the response to a live event report and decides whether to resend it, using the static
 * LiveEventReport.retryCount. A retriable code (502001, 502005 or 502011) or a transport error
 * resends while the count is below 5. A retriable code also caches the request on the first
 * failure. A success after retries resets the count and clears the cache.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.callback.Callback;
import com.tencent.pbreportliveevent.PbReportLiveEvent;

final class ReportLiveEventCallback implements Callback<PbReportLiveEvent.ReportLiveEventRsp> {

    final PbReportLiveEvent.ReportLiveEventReq request;

    ReportLiveEventCallback(PbReportLiveEvent.ReportLiveEventReq r) {
        request = r;
    }

    @Override
    public void onSucc(PbReportLiveEvent.ReportLiveEventRsp rsp) {
        int code = rsp.err_code.get();
        EduLog.i("EduLive.LiveEventReport", "onSucc.code:" + code);
        if (code == 0) {
            // 成功则清空缓存的上报请求
            if (LiveEventReport.retryCount > 0) {
                LiveEventReport.retryCount = 0;
                LiveEventReport.saveReportCache(null);
            }
        } else {
            boolean NeedRetry = false;
            switch (code) {
                case 502001:
                case 502005:
                case 502011:
                    NeedRetry = true;
                    break;

                default:
                    break;
            }

            // Failures at counts 0 to 4 each resend, and the first also caches. With no new event
            // resetting the count in between, one event is sent at most six times.
            if (NeedRetry && LiveEventReport.retryCount < 5) {
                // 首次报错则缓存请求
                if (LiveEventReport.retryCount == 0) {
                    LiveEventReport.saveReportCache(request);
                }
                LiveEventReport.retryCount++;
                EduLog.i("EduLive.LiveEventReport", "EduRecReportLiveEvent,fail retry");
                LiveEventReport.sendReport(request);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        EduLog.i("EduLive.LiveEventReport", "errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        // 出错时最多重试5次
        if (LiveEventReport.retryCount < 5) {
            LiveEventReport.retryCount++;
            LiveEventReport.sendReport(request);
        }
    }
}
