/*
 * Holds the guide screen's logic between GuideView and the network. A grade tap arrives in
 * requestReportGrade, which logs two click reports, caches the grade, then posts SendGradeTask 300
 * ms later. That task sends the grade through UserGuideFetcher, and GuideOptionListener calls
 * openNextPage when the server answers or fails. prePath and activity are package-visible so those
 * helper classes can read them.
 */
package com.tencent.k12.module.guide.presenter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.guide.UserGuideFetcher;
import com.tencent.k12.module.guide.view.GuideView;
import com.tencent.k12.module.homepage.HomePageActivityGetter;

public class GuidePresenter {
    /**
     * The page to open after the guide, taken from the launching intent's pre_path extra; it stays
     * null when there is no intent.
     */
    String prePath;

    Activity activity;
    private GuideView guideView;

    public GuidePresenter(Activity activity) {

        this.activity = activity;
        readPrePath();
    }

    public void setView(GuideView gradeView) {
        guideView = gradeView;
    }
    private void readPrePath() {
        Intent data = activity.getIntent();
        if (data == null) {
            return;
        }

        prePath = IntentUtils.safeGetStringFromIntent("pre_path", data);
    }

    public void requestReportGrade(String level, String grade) {

        reportStageClick(level);
        reportGradeClick(grade);
        saveGrade(grade);
        // Sending is delayed 300 ms on the UI thread; by then the reports and saveGrade above have
        // already run.
        ThreadMgr.postToUIThread(new SendGradeTask(this, grade), 300);
    }

    private void reportStageClick(String level) {
        Report.k12Builder().setModuleName("register")
                .setAction(Report.Action.CLICK)
                .setPagelocation(-1)
                .setTarget("stage")
                .setExt1(level)
                .submit("register_click_stage");
    }

    private void reportGradeClick(String grade) {
        Report.k12Builder().setModuleName("register")
                .setAction(Report.Action.CLICK)
                .setPagelocation(-1)
                .setTarget("grade")
                .setExt1(grade)
                .submit("register_click_grade");
    }

    final void sendGradeOptions(String grade) {
        UserGuideFetcher.sendUserOptionsToSvr(grade, new GuideOptionListener(this));
    }


    private void saveGrade(String grade) {
        MemoryDB.set(MiscUtils.KEY_USER_GRADE, grade);
        // The grade becomes HomePageActivityGetter.activityKey only while get() returns null.
        if (HomePageActivityGetter.get() == null) {
            HomePageActivityGetter.activityKey = grade;
        }
    }

    final void openNextPage(String url) {
        ThreadMgr.postToUIThread(new JumpTask(this, url));
    }


}
