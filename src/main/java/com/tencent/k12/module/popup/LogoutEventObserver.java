/*
 * On the logout event, resets popup state: showing is allowed again this time, a not-showing
 * notice goes out through PopupUtil, the cached dialog is dropped and userGrade returns to 0.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class LogoutEventObserver extends EventObserver {
    final PopupPresenter presenter;

    LogoutEventObserver(PopupPresenter presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }


    @Override
    public void onEvent(String key, Object value) {
        if ("ev_Loginout".equals(key)) { // 登出重置状态位
            PopupUtil.setCanShowThisTime(true);
            PopupUtil.notifyShowPopup(false);
            presenter.popupDialog = null;
            presenter.userGrade = 0;
        }
    }
}
