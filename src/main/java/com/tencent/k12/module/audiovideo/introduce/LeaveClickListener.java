/*
 * Click handler for the leave button: it dismisses the LiveInfoDialog, then calls onKeepLeaving on
 * the dialog's clickListener when one is set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * 点击"退出"监听器
 */
class LeaveClickListener implements View.OnClickListener {

    LeaveClickListener(LiveInfoDialog liveInfoDialog) {
        dialog = liveInfoDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (null != dialog.clickListener) {
            dialog.clickListener.onKeepLeaving();
        }
    }

    final LiveInfoDialog dialog;
}
