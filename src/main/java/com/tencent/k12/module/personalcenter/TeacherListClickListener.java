/*
 * Reports a teacher list click and, unless the home view's login check returns true, opens the
 * teacherlist page.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

class TeacherListClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;

    TeacherListClickListener(HomePageMyHomeLayoutView homeView)
    {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {

        Report.reportk12("personal_teacherlist", "personal", Report.Action.CLICK, -1, "teacherlist", null, null, 0L);

        if (homeView.checkLoginAndRedirect())
        {
            return;
        }
        //打开新页面
        LocalUri.openPage("teacherlist");
        // Marking as read comes after opening, so a blocked click leaves the collection unread.
        homeView.markTeacherCollectionRead();
    }
}
