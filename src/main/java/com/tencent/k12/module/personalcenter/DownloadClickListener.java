/*
 * Reports a download click, then opens the downloadcoursemgr page through LocalUri unless the home
 * view's login check returns true.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class DownloadClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    DownloadClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        // Sent before the check, so blocked clicks are counted too.
        Report.reportk12("personal_download", "personal", Report.Action.CLICK, -1, "download", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }
        LocalUri.openPage("downloadcoursemgr");

    }
}
