/*
 * Adapts the popup request result for the presenter: a response goes straight to
 * showPopupFromResponse, and a failure is only logged with its code and message.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbactivitypopup.PbActivityPopup;

class PopupRequestCallback implements PopupRequester.PopupCallback {
    final PopupPresenter presenter;

    PopupRequestCallback(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PbActivityPopup.GetPopupWindowResp getPopupWindowResp) {
        presenter.showPopupFromResponse(getPopupWindowResp);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d(presenter.logTag, "PopupRequest fail ,code = " + code + ", msg = " + msg);
    }
}
