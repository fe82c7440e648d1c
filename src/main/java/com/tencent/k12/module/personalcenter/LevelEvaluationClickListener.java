/*
 * Reports a level evaluation click and, unless the home view's login check returns true, opens the
 * evaluation page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class LevelEvaluationClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    LevelEvaluationClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        Report.reportk12("personal_levelevaluation", "personal", Report.Action.CLICK, -1, "levelevaluation", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }
        // System.currentTimeMillis() is passed as the argument for the %d placeholder in the
        // startTime parameter.
        LocalUri.openPage("https://tutoring.example/my_evaluation.html?_bid=2379&startTime=%d", System.currentTimeMillis());
    }
}
