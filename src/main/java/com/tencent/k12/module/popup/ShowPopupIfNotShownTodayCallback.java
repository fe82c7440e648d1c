/*
 * Receives whether the activity popup has already been shown today and asks the presenter to show
 * it only when it has not; otherwise it just logs under the presenter's tag.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;

class ShowPopupIfNotShownTodayCallback implements Callback<Boolean> {

    final PopupPresenter presenter;

    ShowPopupIfNotShownTodayCallback(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucc(Boolean hasShownToday) {
        if (!hasShownToday) { // 今天第一次展示活动弹窗
            presenter.showPopupIfNeedAfterDlgInternal();
        } else {
            LogUtils.d(presenter.logTag, "HasShownToday");
        }
    }

    /**
     * A failed check shows no popup and logs nothing.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
