/*
 * Network callback for the share-credit request: it reads the credit from the response and hands
 * it to the ShareCreditListener, and passes errors straight through.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbIntroduce.pbIntroduce;

/**
 * share credit count callback
 */

class ShareCreditCallback implements Callback<pbIntroduce.ShareConsultInClassRsp> {
    final LiveIntroduceRequester requester;
    final LiveIntroduceRequester.ShareCreditListener listener;

    ShareCreditCallback(LiveIntroduceRequester liveIntroduceRequester, LiveIntroduceRequester.ShareCreditListener shareCreditListener) {
        requester = liveIntroduceRequester;
        listener = shareCreditListener;
    }

    @Override
    public void onSucc(pbIntroduce.ShareConsultInClassRsp rsp) {
        // A null response is only logged, so neither onSuccess nor onFailed fires.
        if (rsp == null) {
            LogUtils.d("LiveIntroduceRequester", "rsp == null");
        } else {
            int credit = rsp.credit.get();
            LogUtils.d("LiveIntroduceRequester", "fetch credit count = " + credit);
            // With a null listener the credit is only logged.
            if (listener != null) {
                listener.onSuccess(credit);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (listener != null) {
            listener.onFailed(errorCode, msg);
        }
    }
}
