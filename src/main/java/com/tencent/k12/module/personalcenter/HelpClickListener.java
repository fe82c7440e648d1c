/*
 * Reports a help click under the setting module and opens the feedback page, with no login check.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class HelpClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    HelpClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        Report.reportk12("setting_help", "setting", Report.Action.CLICK, -1, "help", null, null, 0L);
        LocalUri.openPage("feedback");
    }
}
