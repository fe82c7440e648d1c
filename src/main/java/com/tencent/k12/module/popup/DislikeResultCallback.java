/*
 * Handles the reply to a dislike request: an error is logged under PopupRequester's log tag, and
 * success does nothing.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbactivitypopup.PbActivityPopup;

class DislikeResultCallback implements Callback<PbActivityPopup.DislikeActivityResp> {

    final DislikeRequestTask task;

    DislikeResultCallback(DislikeRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.e(PopupRequester.logTag, "dislikePopup error, code = " + errorCode + " msg = " + errorMsg);
    }

    /**
     * PopupDislikeListener dismisses the dialog right after sending, so the reply drives no UI.
     */
    @Override
    public void onSucc(PbActivityPopup.DislikeActivityResp dislikeActivityResp) {
    }
}
