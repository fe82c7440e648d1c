/*
 * Continue button handler of LiveSimpleInfoDialog: dismisses the dialog, then calls onContinuing
 * on its clickListener if one is set; in SimpleDialogClickListener, that dismisses again and
 * reports "stay".
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * 简单直播信息弹窗的继续按钮点击处理
 */

class SimpleDialogContinueClick implements View.OnClickListener {
    final LiveSimpleInfoDialog simpleInfoDialog;

    SimpleDialogContinueClick(LiveSimpleInfoDialog liveInfoDialog) {
        simpleInfoDialog = liveInfoDialog;
    }

    @Override
    public void onClick(View v) {
        simpleInfoDialog.dismiss();
        if (simpleInfoDialog.clickListener != null) {
            simpleInfoDialog.clickListener.onContinuing();
        }
    }
}
