/*
 * Handles the reply to an NTP report: success is only logged, and an error's code and message go
 * to the shared listener held in NtpReport.ntpListener.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbNtpServer.PbNtpServerReport;

final class NtpReportCallback implements Callback<PbNtpServerReport.NtpReportResData>
{
    @Override
    public void onSucc(final PbNtpServerReport.NtpReportResData data)
    {
        LogUtils.i("NtpReport", "NtpReport success");
    }

    @Override
    public void onError(final int errorCode, final String errorMsg)
    {
        NtpReport.ntpListener.onFailed(errorCode, errorMsg);
    }
}
