/*
 * Receives the stored flag saying whether the rating guide was already shown; on first display it
 * reveals the reward dialog's rating button, marks the guide shown through CommentGuideHelper and
 * reports an exposure event.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;
import android.widget.TextView;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.commentguide.CommentGuideHelper;

class GuideShownCallback implements IReadDBCallback {
    final RewardDialogListener owner;
    final TextView guideView;

    GuideShownCallback(RewardDialogListener owner, TextView showed) {
        this.owner = owner;
        this.guideView = showed;
    }

    @Override
    public void onResult(Object o) {
        boolean showed = false;
        // Only a Boolean true counts as shown; false, null or any other type lets the button
        // appear.
        if (o instanceof Boolean) {
            showed = (Boolean) o;
        }
        if (!showed) {
            guideView.setVisibility(View.VISIBLE);
            CommentGuideHelper.setGuideShowed();
            Report.k12Builder().setModuleName("appmarket")
                    .setAction(Report.Action.EXPOSURE)
                    .setTarget("all")
                    .submit("leadrate_levelup_exp");
        }
    }

}
