/*
 * Click handler for the continue button: it dismisses the LiveInfoDialog first, then calls
 * onContinuing on the dialog's clickListener if one is set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * 点击"继续"监听器
 */
class ContinueClickListener implements View.OnClickListener {
    ContinueClickListener(LiveInfoDialog liveInfoDialog) {
        dialog = liveInfoDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (null != dialog.clickListener) {
            dialog.clickListener.onContinuing();
        }
    }

    final LiveInfoDialog dialog;
}
