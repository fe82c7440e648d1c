/*
 * Invite button handler of IntroduceDialog: it dismisses the dialog first, then forwards
 * onInviting to the dialog's clickListener if one is set.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

/**
 * 推荐弹窗的邀请按钮点击处理
 */

class IntroduceDialogInviteClick implements View.OnClickListener {
    final IntroduceDialog introduceDialog;

    IntroduceDialogInviteClick(IntroduceDialog liveIntroduceDialog) {
        introduceDialog = liveIntroduceDialog;
    }

    @Override
    public void onClick(View v) {
        introduceDialog.dismiss();
        if (introduceDialog.clickListener != null) {
            introduceDialog.clickListener.onInviting();
        }
    }
}
