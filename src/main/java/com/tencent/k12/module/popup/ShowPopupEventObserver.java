/*
 * Reacts to the "ev_show_popup" event. A true value shows the presenter's cached dialog when one
 * exists and the home page is on tab 0. A false value clears the cached dialog, and values that
 * are not Boolean are ignored.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.homepage.TabHelper;

class ShowPopupEventObserver extends EventObserver {
    final PopupPresenter presenter;

    ShowPopupEventObserver(PopupPresenter presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }


    @Override
    public void onEvent(String key, Object value) {
        if ("ev_show_popup".equals(key) && value instanceof Boolean) {
            boolean showPopup = (boolean) value;
            if (showPopup) {
                if (presenter.popupDialog != null) {
                    // As in DownloadedDialogShowTask, being off tab 0 suppresses the popup and
                    // records this with setCanShowThisTime(false).
                    if (TabHelper.getCurTabIndex() != 0) {
                        PopupUtil.setCanShowThisTime(false);
                        LogUtils.d(presenter.logTag, "首页Tab切换，非找课页不展示活动弹窗");
                        return;
                    }
                    presenter.popupDialog.show();
                }
            } else {
                presenter.popupDialog = null;
            }
        }
    }
}
