/*
 * Logs the result of a playback event report at info level. On success it logs the response's
 * event sequence, error code and message; on failure it logs the error code and message passed in.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.callback.Callback;
import com.tencent.pbreportplayback.PbReportPlayback;

final class PlaybackReportCallback implements Callback<PbReportPlayback.ReportPlayBackEventRsp>
{
    @Override
    public void onSucc(final PbReportPlayback.ReportPlayBackEventRsp playBackEventRsp)
    {
        EduLog.i("PlaybackReport", "seq:" + playBackEventRsp.event_seq.get() + ",code:" + playBackEventRsp.err_code.get() + ",msg:" + playBackEventRsp.err_msg.get());
    }

    @Override
    public void onError(final int errorCode, final String errorMsg)
    {
        EduLog.i("PlaybackReport", "error.code:" + errorCode + ",errorMsg:" + errorMsg);
    }
}
