/*
 * Relays the TRTC context's init result to the caller's init callback, logging each outcome first.
 * Completion passes through as is, and errors pass through with the module, code and message
 * unchanged. The callback is invoked without a null check, so it must be set.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.av.ErrorModule;

class InitCallbackAdapter implements ITRTCContext.ITRtcContextInitCallback {
    final TRTCLiveImpl impl;
    final IEduLive.IEduLiveInitCallback callback;

    InitCallbackAdapter(TRTCLiveImpl impl, IEduLive.IEduLiveInitCallback callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        EduLog.w("EduLive.TRtcLiveImpl", "initTRtcContext--onComplete--");
        callback.onComplete();
    }

    @Override
    public void onError(ErrorModule errorModule, int errCode, String errMsg) {
        EduLog.e("EduLive.TRtcLiveImpl", "initTRtcContext--onError:" + errorModule + " code:" + errCode + " message:" + errMsg);
        callback.onError(errorModule, errCode, errMsg);
    }
}
