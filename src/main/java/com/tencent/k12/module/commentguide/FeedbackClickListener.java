/*
 * Complaint-button handler for the dialog built by CommentGuideHelper.showGuide. It opens the
 * feedback page, dismisses the dialog and reports a click under leadrate_twice_advice.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.report.Report;

final class FeedbackClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    FeedbackClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LocalUri.openPage("feedback");
        this.dialog.dismiss();

        // 上报吐个槽
        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.CLICK)
                .setTarget("advice")
                .submit("leadrate_twice_advice");
    }
}
