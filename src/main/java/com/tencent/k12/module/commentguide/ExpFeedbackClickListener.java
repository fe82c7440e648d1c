/*
 * Complaint-button handler for the 60-minute rating prompt. It opens the local feedback page,
 * dismisses the dialog and reports a click with target advice.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.report.Report;

class ExpFeedbackClickListener implements View.OnClickListener {
    final GuideResultCallback owner;
    final BaseDialog dialog;

    ExpFeedbackClickListener(GuideResultCallback owner, BaseDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("CommentGuideHelper", "go to tucao");
        // The event name leadrate_60m_advice keeps this prompt's clicks apart from the
        // leadrate_twice_advice events that FeedbackClickListener sends.
        LocalUri.openPage("feedback");
        this.dialog.dismiss();

        // 上报吐个槽
        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.CLICK)
                .setTarget("advice")
                .submit("leadrate_60m_advice");
    }
}
