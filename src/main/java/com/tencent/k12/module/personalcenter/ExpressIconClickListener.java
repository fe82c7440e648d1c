/*
 * Handles clicks on the express icon: it reports a custom click event, then opens the express list
 * page unless the home view's login check returns true.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

class ExpressIconClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    ExpressIconClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        // The event carries page=me, event=click and module=express_icon, and it is reported
        // before the login check.
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("page", "me");
        stringMap.put("event", "click");
        stringMap.put("module", "express_icon");
        Report.reportCustomData("click", true, -1, stringMap, true);

        if (!(homeView.checkLoginAndRedirect()))
        {
            //打开新页面
            LocalUri.openPage("https://tutoring.example/express_list.html?_bid=2379");
        }
    }
}
