/*
 * Receives the GetGrayResult reply and passes a non-null response to the caller's
 * IGetGrayResultCallback.onSuccess. A null response or an error is only logged under
 * PopupRequester's tag, so the caller is not notified in those cases.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbactivitypopup.PbActivityPopup;

final class GrayResultCallback implements Callback<PbActivityPopup.GetGrayResultResp> {
    final PopupRequester.IGetGrayResultCallback callback;

    GrayResultCallback(PopupRequester.IGetGrayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbActivityPopup.GetGrayResultResp resp) {
        LogUtils.i(PopupRequester.logTag, "getGrayResult success");
        if (resp == null) {
            LogUtils.d(PopupRequester.logTag, "getGrayResultResp is null");
            return;
        }
        callback.onSuccess(resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.e(PopupRequester.logTag, "getGrayResult error, code = " + errCode + " msg = " + errMsg);
    }
}
