/*
 * Reports a wrong topic click and, unless the home view's login check returns true, opens the
 * wrong note page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class WrongTopicClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    WrongTopicClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        // Sent before the login check, so blocked clicks are counted as well.
        Report.reportk12("personal_wrongtopic", "personal", Report.Action.CLICK, -1, "wrongtopic", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }
        LocalUri.openPage("https://tutoring.example/wrong_note.html?overlay=2&_bid=2379&bounces=0");
    }
}
