/*
 * Turns a ClassOpt reply to a hands-up change into exactly one onHandsup call on the listener,
 * plus a log line. The mode, termId and earphone status are fixed at construction and are only
 * echoed back or logged.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbclassopt.PbClassOpt;

/**
 * 加解举手接口回调
 */
final class HandsupResultCallback implements Callback<PbClassOpt.RspBody> {
    final BaseHandsUpCSHelper.IHandsupListener listener;
    final int mode;
    final int termId;
    /**
     * Used only in log lines; it is never passed to the listener.
     */
    final int earPhoneStatus;

    HandsupResultCallback(BaseHandsUpCSHelper.IHandsupListener listener, int mode, int termId, int earPhoneStatus) {
        this.listener = listener;
        this.mode = mode;
        this.termId = termId;
        this.earPhoneStatus = earPhoneStatus;
    }

    @Override
    public void onSucc(PbClassOpt.RspBody rspBody) {
        int errorCode = rspBody.int32_result.get();
        // A zero result carries the queue rank from the nested change-status reply.
        if (errorCode == 0) {// success
            // The listener may be null; the outcome is then only logged.
            if (listener != null) {
                listener.onHandsup(errorCode, mode, rspBody.msg_subcmd0x1_rsp_handsup.msg_subcmd0x1_rsp_changestatus.uint32_rank.get());
            }
            LogUtils.i("HandsupFetcher", "handsup success: termId is %d, mode is %d, earPhoneStatus is %d, rank is %d", termId,
                    mode, earPhoneStatus, rspBody.msg_subcmd0x1_rsp_handsup.msg_subcmd0x1_rsp_changestatus.uint32_rank.get());
        } else {
            if (listener != null) {
                // On a server-side failure the result code is passed on as the error, and rank -1
                // marks that there is no rank.
                listener.onHandsup(rspBody.int32_result.get(), mode, -1);
            }
            LogUtils.i("HandsupFetcher", "handsup failed: termId is %d, mode is %d, earPhoneStatus is %d, errorCode is %d",
                    termId, mode, earPhoneStatus, rspBody.int32_result.get());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            // Transport errors take the same path as server failures, so the listener sees a
            // single error shape with rank -1.
            listener.onHandsup(errorCode, mode, -1);
        }
        LogUtils.i("HandsupFetcher", "handsup failed: termId is %d, mode is %d, earPhoneStatus is %d, errorCode is %d, errorMsg is %s", termId, mode,
                earPhoneStatus, errorCode, errorMsg);

    }
}
