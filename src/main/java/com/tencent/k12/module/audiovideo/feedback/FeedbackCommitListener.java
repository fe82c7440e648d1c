/*
 * Handles the commit tap. It returns early unless the dialog's flags say both an item and enough
 * text are present, then rechecks the trimmed text and chosen title before passing them to the
 * callback.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class FeedbackCommitListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    FeedbackCommitListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.hasEnoughText || !dialog.hasSelectedItem)
            return;

        String content = dialog.questionEditText.getText().toString().trim();
        String title = dialog.spinner.getMShowText();
        LogUtils.i(FeedbackDialog.TAG, "title:" + title);
        // The title must be non-empty and the trimmed text at least 5 characters, so "  abcd " (4
        // after trim) is dropped silently. Nothing happens if no callback is set.
        if (!TextUtils.isEmpty(title) && content.length() >= 5) {
            if(dialog.callback != null){
                dialog.callback.onCommit(title, content);
            }
        } else {
            return;
        }
    }
}
