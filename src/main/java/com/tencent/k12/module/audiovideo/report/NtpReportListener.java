/*
 * Logs a failed NTP report at error level with its code; the message is dropped.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.IBaseListener;

final class NtpReportListener implements IBaseListener
{
    @Override
    public void onFailed(int errCode, String errMsg)
    {
        LogUtils.e("NtpReport", "NtpReport error, code:%s", errCode);
    }
}
