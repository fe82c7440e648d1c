/*
 * Handles the server reply to a hands-up status change sent by
 * HandsupProtocolSender.changeHandsupStatus. A zero result code passes the queue rank from the
 * change-status sub-response to the listener's onHandsup. Any other code goes to onFailed with
 * that code. Both outcomes are logged with the term id and mode captured at construction.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Log;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;

final class ChangeStatusCallback implements Callback<pbtxcloudhandsup.TxcloudHandsupRspBody> {
    final BaseHandsUpCSHelper.IHandsupListener listener;
    final int mode;
    final int termId;

    ChangeStatusCallback(BaseHandsUpCSHelper.IHandsupListener listener, int mode, int termId) {
        this.listener = listener;
        this.mode = mode;
        this.termId = termId;
    }

    @Override
    public void onSucc(pbtxcloudhandsup.TxcloudHandsupRspBody rsp) {
        // Zero is the success code, and the rank field is only read in this branch.
        if (rsp.int32_result.get() == 0) {
            int rank = rsp.msg_subcmd0x1_rsp_changestatus.uint32_rank.get();
            if (this.listener != null) {
                this.listener.onHandsup(0, this.mode, rank);
            }
            LogUtils.i("TXCloudHandsUpProtocolSender", "handsup success: termId is %d, mode is %d, rank is %d", new Object[]{Integer.valueOf(this.termId), Integer.valueOf(this.mode), Integer.valueOf(rank)});
            return;
        }
        if (this.listener != null) {
            this.listener.onFailed(rsp.int32_result.get(), "");
        }
        LogUtils.i("TXCloudHandsUpProtocolSender", "handsup failed: termId is %d, mode is %d, errorCode is %d", new Object[]{Integer.valueOf(this.termId), Integer.valueOf(this.mode), Integer.valueOf(rsp.int32_result.get())});
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Transport errors skip the result check and reach onFailed with the raw code and message;
        // a null listener only suppresses the notification.
        Log.e("", errCode + errMsg);
        if (this.listener != null) {
            this.listener.onFailed(errCode, errMsg);
        }
    }
}
