/*
 * Passes a grid selection on to the presenter: the grade is written to UserDB under user_grade
 * without waiting, then handed with its stage name to requestReportGrade.
 */
package com.tencent.k12.module.guide.view;

import com.tencent.k12.kernel.UserDB;

class GradeSelectListener implements GuideView.OnItemSelectListener {
    final GuideView guideView;

    GradeSelectListener(GuideView v) {
        guideView = v;
    }

    @Override
    public void onSelected(String stageName, String grade) {
        UserDB.writeUserValueAsync(null,"user_grade",grade);
        guideView.presenter.requestReportGrade(stageName, grade);
    }
}
