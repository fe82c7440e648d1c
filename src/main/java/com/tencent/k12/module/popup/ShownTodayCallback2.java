package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;

class ShownTodayCallback2 implements Callback<Boolean> {

    final PopupPresenter presenter;

    ShownTodayCallback2(PopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucc(Boolean aBoolean) {
        if (!aBoolean) { // 今天第一次展示活动弹窗
            presenter.showPopupIfNeedAfterDlgInternal();
        } else {
            LogUtils.d(presenter.logTag, "HasShownToday");
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
