/*
 * Adapts the live state request callback to an onFetchLiveStateListener, repeating a failed
 * request through SignalCSMgr with the same arguments. The shared static liveStateRequestCount
 * bounds the retries at 3; it is cleared after a success or once the failure reaches the listener,
 * so the next fetch starts with a full retry budget.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblivesignal.PbLiveSignal;

final class LiveStateCallback implements Callback<PbLiveSignal.FetchLiveClassRoomStateRsp> {
    /**
     * These request arguments are kept only so a retry repeats exactly the same request.
     */
    final int fetchMode;
    final long lessonId;
    final SignalCSMgr.onFetchLiveStateListener listener;
    final int size;
    final long termId;

    LiveStateCallback(SignalCSMgr.onFetchLiveStateListener listener, int fetchMode, long termId, long lessonId, int size) {
        this.listener = listener;
        this.fetchMode = fetchMode;
        this.termId = termId;
        this.lessonId = lessonId;
        this.size = size;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.i("SignalCSMgr", "fetchLiveState onReceived error, errorCode is %d, errorMsg = %s", Integer.valueOf(code), msg);
        // retry until the retry limit is reached
        if(SignalCSMgr.liveStateRequestCount < 3) {
            SignalCSMgr.requestLiveState(this.fetchMode, this.termId, this.lessonId, this.size, this.listener);
            return;
        }

        if(this.listener != null) {
            this.listener.onFail(code);
        }

        SignalCSMgr.liveStateRequestCount = 0;
    }

    @Override
    public void onSucc(PbLiveSignal.FetchLiveClassRoomStateRsp rsp) {
        if(this.listener != null) {
            this.listener.onSuccess(rsp);
        }

        SignalCSMgr.liveStateRequestCount = 0;
    }
}
