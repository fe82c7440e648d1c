/*
 * Rate-button handler for the 60-minute rating prompt. It sends the user to rate the app,
 * dismisses the dialog and reports a click with target score under leadrate_60m_score.
 */
package com.tencent.k12.module.commentguide;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.rate.RateHelper;

class ExpRateClickListener implements View.OnClickListener {

    final GuideResultCallback owner;
    final BaseDialog dialog;

    ExpRateClickListener(GuideResultCallback owner, BaseDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("CommentGuideHelper", "go to appstore");
        // The activity is looked up when the button is clicked, not kept from when the dialog was
        // built.
        RateHelper.toRateApp(AppRunTime.getInstance().getCurrentActivity());
        this.dialog.dismiss();

        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.CLICK)
                .setTarget("score")
                .submit("leadrate_60m_score");
    }
}
