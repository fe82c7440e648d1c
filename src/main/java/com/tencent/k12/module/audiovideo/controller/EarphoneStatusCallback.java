/*
 * Logs the outcome of an earphone status change request with the term id and status captured at
 * construction; neither success nor error changes any state.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbclassopt.PbClassOpt;

class EarphoneStatusCallback implements Callback<PbClassOpt.RspBody> {
    final BaseHandsUpCSHelper helper;
    final int status;
    final int termId;

    EarphoneStatusCallback(BaseHandsUpCSHelper helper, int termId, int status) {
        this.helper = helper;
        this.termId = termId;
        this.status = status;
    }

    @Override
    public void onSucc(PbClassOpt.RspBody rspBody) {
        // The result code is logged as is, so a non-zero code is not treated as a failure here.
        LogUtils.i("HandsupFetcher", "change ear phone status call back: termId is %d, status is %d, result code is %d", this.termId, this.status, Integer.valueOf(rspBody.int32_result.get()));
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i("HandsupFetcher", "change ear phone status failed: termId is %d, status is %d, errorCode is %d, errorMsg is %s", this.termId, this.status, Integer.valueOf(errCode), errMsg);
    }
}
