/*
 * Closes the feedback dialog after clearing its input and selection, so a reopened dialog starts
 * blank.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.view.View;

//关闭对话框
class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    FeedbackCloseListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.resetView();
        dialog.dismiss();
    }
}
