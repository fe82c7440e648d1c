/*
 * Shows the popup dialog once its image has downloaded, but only when PopupUtil allows showing
 * directly and the home page is on tab 0.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.homepage.TabHelper;

class DownloadedDialogShowTask implements Runnable {
    final PopupDownloadCallback downloadCallback;

    DownloadedDialogShowTask(PopupDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        if (PopupUtil.canShowPopupDirectly()) {
            // Off tab 0 the dialog is not shown, and setCanShowThisTime(false) records that.
            if (TabHelper.getCurTabIndex() != 0) {
                PopupUtil.setCanShowThisTime(false);
                LogUtils.d("PopupDialog", "首页Tab切换，非找课页不展示活动弹窗");
                return;
            }
            downloadCallback.dialog.show();
        }
    }
}
