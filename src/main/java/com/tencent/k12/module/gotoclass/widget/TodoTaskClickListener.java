package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.module.gotoclass.CourseViewReporter;

/**
 * 点击首页todotask间图标的响应事件
 *
 */
class TodoTaskClickListener implements View.OnClickListener
{
    final TodoTaskView todoView;

    TodoTaskClickListener(TodoTaskView todoView)
    {
        this.todoView = todoView;
    }

    @Override
    public void onClick(View view)
    {
        // A tap that ClickUtil counts as a fast repeat is dropped before any page opens, so double
        // taps do not open a page twice.
        if (ClickUtil.isFastClick())
        {
            return;
        }

        // One listener serves every entry, so the view id is what selects the action.
        switch (view.getId())
        {
            case R.id.type_live:
            {
                // 跳转到课程任务
                LocalUri.openPage("flutter?route=%s", "coursetask");
                // The live entry opens the "coursetask" route and reports the "onclass_page" page
                // view.
                CourseViewReporter.PageViewBuilder().init("app", "app", "onclass_page", true).setReferPage("onclass_home").report();
            }
            break;
            case R.id.type_exam:
            {
                //跳转到作业列表
                LocalUri.openPage("flutter?route=%s", "homework");
                // The exam entry opens the "homework" route and reports the "homework_exam" page
                // view.
                CourseViewReporter.PageViewBuilder().init("app", "app", "homework_exam", true).setReferPage("onclass_home").report();
            }
            break;
            case R.id.type_note:
            {
                // 跳转到笔记页面
                LocalUri.openPage("flutter?route=%s", "notepage");
                // The note entry opens the "notepage" route and reports the "review_notes" page
                // view.
                CourseViewReporter.PageViewBuilder().init("app", "app", "review_notes", true).setReferPage("onclass_home").report();
            }
            break;
            case R.id.type_studyreport:
            {
                // 跳转到studyReport
                LocalUri.openPage("flutter?route=%s", "studysummary");
                // The study report entry opens the "studysummary" route and reports the
                // "analysis_report" page view.
                CourseViewReporter.PageViewBuilder().init("app", "app", "analysis_report", true).setReferPage("onclass_home").report();
            }
            break;
            case R.id.calender_btn:
            {
                // 跳转到学习计划
                LocalUri.openPage("studyplan");
            }
            break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
