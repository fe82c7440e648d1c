/*
 * Opens the teachers' qualification page without a login check, then reports the click under the
 * personal module.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class QualificationClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    QualificationClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        LocalUri.openPage("https://tutoring.example/teachers_qualification.html");
        Report.k12Builder().setModuleName("personal").setAction(Report.Action.CLICK).
                setTarget("teachers_qualification").submit("teachers_qualification");
    }
}
