/*
 * Reports a coupon click and, unless checkLoginAndRedirect on the home view returns true, opens
 * the coupon list page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class CouponClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    CouponClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v) {

        // The report is sent first, so it goes out whether or not the page opens.
        Report.reportk12("personal_coupon", "personal", Report.Action.CLICK, -1, "coupon", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }
        LocalUri.openPage("https://tutoring.example/coupon_list.html?_bid=2379&_wv=1025");

    }
}
