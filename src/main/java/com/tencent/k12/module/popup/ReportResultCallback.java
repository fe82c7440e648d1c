/*
 * Handles the reply to an activity report: an error is logged under PopupRequester's tag with the
 * same dislikePopup wording as the dislike callback, and success does nothing.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbactivitypopup.PbActivityPopup;

class ReportResultCallback implements Callback<PbActivityPopup.ReportActivityResp> {

    final ReportActivityTask task;

    ReportResultCallback(ReportActivityTask task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.e(PopupRequester.logTag, "dislikePopup error, code = " + errorCode + " msg = " + errorMsg);
    }

    @Override
    public void onSucc(PbActivityPopup.ReportActivityResp reportActivityResp) {
    }
}
