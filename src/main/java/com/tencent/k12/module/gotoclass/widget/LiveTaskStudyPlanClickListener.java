/*
 * Opens the study plan page on any tap. The LiveTaskView it keeps is not read.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 点击后跳转到学习计划页
 *
 */
class LiveTaskStudyPlanClickListener implements View.OnClickListener
{
    final LiveTaskView taskView;

    LiveTaskStudyPlanClickListener(LiveTaskView taskView)
    {
        this.taskView = taskView;
    }

    @Override
    public void onClick(View view)
    {
        LocalUri.openPage("studyplan");
    }
}
