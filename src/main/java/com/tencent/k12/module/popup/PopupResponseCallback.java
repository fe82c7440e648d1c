/*
 * Bridges the network Callback to PopupRequester.PopupCallback. A null response is logged and
 * dropped without any callback, a non-null response goes to onSuccess, and an error passes its
 * code and message to onFailed.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbactivitypopup.PbActivityPopup;

final class PopupResponseCallback implements Callback<PbActivityPopup.GetPopupWindowResp> {

    final PopupRequester.PopupCallback callback;

    PopupResponseCallback(PopupRequester.PopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbActivityPopup.GetPopupWindowResp getPopupWindowResp) {
        if (getPopupWindowResp == null) {
            LogUtils.d(PopupRequester.logTag, "getPopupWindowResp is null");
            return;
        }
        callback.onSuccess(getPopupWindowResp);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }
}
