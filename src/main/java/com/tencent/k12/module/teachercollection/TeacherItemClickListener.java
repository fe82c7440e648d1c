/*
 * Handles a tap on a teacher row. It builds the teacher page link from the teacher uid and whether
 * the red point was showing, stores the row's latest course time, hides the red point, sends a
 * click report and opens the page.
 */
package com.tencent.k12.module.teachercollection;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.TimeStampComparator;
import com.tencent.k12.kernel.report.Report;

import java.util.Locale;

class TeacherItemClickListener implements View.OnClickListener {
    final TeacherCollectionListItem item;

    TeacherItemClickListener(TeacherCollectionListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A row that was never bound to a teacher ignores taps.
        if (item.teacherInfo == null) {
            return;
        }
        // is_new is read from the red point before the red point is hidden below, so this order
        // matters.
        String url = String.format(Locale.CHINESE, "https://fudao.example/teacher.html?_bid=2379&tid=%d&is_new=%d&overlay=1",
                item.teacherInfo.uint64_uid.get(), item.redPoint.getVisibility() == View.VISIBLE ? 1 : 0);

        if (item.timeStampComparator != null) {
            // Stores this teacher's latest course time under its per-teacher key.
            item.timeStampComparator.saveTimeStamp();
        }

        // The same time is also stored under a shared key, separate from the per-teacher ones.
        TimeStampComparator cmp = new TimeStampComparator("latestcoursetime_all");
        cmp.setTimeStarmp(item.timeStampComparator.getTimeStamp());
        cmp.saveTimeStamp();

        item.hideRedPoint();

        Report.k12Builder().setModuleName("personal")
                .setAction(Report.Action.CLICK)
                .setPagelocation(-1)
                .setTarget("teacherprofile")
                .setExt1(String.valueOf(item.teacherInfo.uint64_uid.get()))
                .submit("personal_teacherprofile");

        LocalUri.openPage(url);

    }
}
