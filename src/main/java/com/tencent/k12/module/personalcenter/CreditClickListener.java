/*
 * Opens the credit page with no login check, then reports the click under the personal module with
 * target credit.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class CreditClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    CreditClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        String url = "https://tutoring.example/credit.html?_lv=73364&_bid=2379";
        LocalUri.openPage(url);

        // Reached only if openPage returns without throwing.
        Report.k12Builder().setModuleName("personal").setAction(Report.Action.CLICK).
                setTarget("credit").submit("personal_credit");
    }
}
