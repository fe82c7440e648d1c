/*
 * A cancel tap dismisses the manager's current update dialog, and nothing happens when no dialog
 * is held.
 */
package com.tencent.k12.module.appupdate;

import android.view.View;

/**
 * @brief 关闭更新弹框；强制更新时由弹框消失监听退出应用
 */
class CancelClickListener implements View.OnClickListener {

    final AppUpdateMgr mgr;

    CancelClickListener(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onClick(View v) {
        if (mgr.updateDialog != null) {
            mgr.updateDialog.dismiss();
        }
    }
}
