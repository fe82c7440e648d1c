/*
 * Adapts the response of a request for one page's signals to an OnFetchSignalListener, passing
 * only page_info on success. A failed request is repeated through SignalCSMgr with the same page,
 * sequence number and size while the shared static signalByPageRequestCount is below 3; after that
 * the listener gets onFail. The counter is reset after a success or the final failure, so the next
 * page fetch starts with a full retry budget.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblivesignal.PbLiveSignal;

final class SignalPageCallback implements Callback<PbLiveSignal.FetchLiveClassRoomSignalingByPageRsp> {
    /**
     * These request arguments are kept only so a retry asks for the same page, starting sequence
     * number and page size.
     */
    final int fetchMode;
    final long lessonId;
    final SignalCSMgr.OnFetchSignalListener listener;
    final long pageId;
    final int pageSize;
    final long seqNo;
    final long termId;

    SignalPageCallback(SignalCSMgr.OnFetchSignalListener listener, int fetchMode, long termId, long lessonId, long pageId, long seqNo, int pageSize) {
        this.listener = listener;
        this.fetchMode = fetchMode;
        this.termId = termId;
        this.lessonId = lessonId;
        this.pageId = pageId;
        this.seqNo = seqNo;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.i("SignalCSMgr", "fetchSignalByPage onReceived error, errorCode is %d, errorMsg = %s", Integer.valueOf(code), msg);
        // retry until the retry limit is reached
        if(SignalCSMgr.signalByPageRequestCount < 3) {
            SignalCSMgr.requestSignalByPage(this.fetchMode, this.termId, this.lessonId, this.pageId, this.seqNo, this.pageSize, this.listener);
            return;
        }

        if(this.listener != null) {
            this.listener.onFail(code);
        }

        SignalCSMgr.signalByPageRequestCount = 0;
    }

    @Override
    public void onSucc(PbLiveSignal.FetchLiveClassRoomSignalingByPageRsp rsp) {
        if(this.listener != null) {
            this.listener.onSuccess(rsp.page_info);
        }

        SignalCSMgr.signalByPageRequestCount = 0;
    }
}
