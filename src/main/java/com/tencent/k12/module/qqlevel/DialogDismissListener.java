/*
 * Closes the reward dialog when its close button is tapped; it only dismisses the dialog given at
 * creation.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;

import com.tencent.k12.commonview.dialog.BaseDialog;

class DialogDismissListener implements View.OnClickListener {
    final RewardDialogListener owner;
    final BaseDialog dialog;

    DialogDismissListener(RewardDialogListener owner, BaseDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
