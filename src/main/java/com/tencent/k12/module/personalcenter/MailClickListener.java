/*
 * Reports a mail click, then, unless the home view's login check returns true, opens the flutter
 * route page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class MailClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    MailClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        Report.reportk12("personal_mail", "personal", Report.Action.CLICK, -1, "mail", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }

        // The route name is passed as the argument for the %s placeholder in the page string.
        LocalUri.openPage("flutter?route=%s", "minemeassage");
    }
}
