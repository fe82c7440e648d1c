/*
 * Click handler that only dismisses the rating prompt dialog it was created with, without sending
 * any report.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.commonview.dialog.BaseDialog;

final class DismissClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    DismissClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
