/*
 * Close-button handler for the 60-minute rating prompt. It logs the close and dismisses the
 * dialog, and unlike the other two buttons it sends no report.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;

class ExpDismissClickListener implements View.OnClickListener {

    final GuideResultCallback owner;
    final BaseDialog dialog;

    ExpDismissClickListener(GuideResultCallback owner, BaseDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("CommentGuideHelper", "user close dialog");
        this.dialog.dismiss();
    }
}
