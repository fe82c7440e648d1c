/*
 * Handles a tap on a course card on the class home page. It reports the click, then opens the
 * course lesson page for the card's course id and type.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

/**
 * 上课页课程卡牌点击监听，跳转到课程落地页
 *
 */
class CourseCardClickListener implements View.OnClickListener
{
    final CourseCardView cardView;

    CourseCardClickListener(CourseCardView cardView)
    {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view)
    {
        Map<String, String> para = new HashMap<>();
        para.put("page","onclass_home");
        para.put("module","course_card");

        // The click is reported with page "onclass_home" and module "course_card".
        Report.reportCustomData("click", true, -1L, para,true);

        // 跳转到课程信息落地页
        LocalUri.openPage("courselesson?courseid=%d&qinagjitype=%d", cardView.courseId, cardView.qiangJiType);
    }
}
