/*
 * Grant callback that ExamPullObserver registers for a pulled spoken exam lacking microphone
 * permission. It keeps that pull's ExamInfo so the exam can open once permission is granted.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;

class PullMicPermissionGrantListener
        implements PermissionManager.GrantListener {

    final ExamPullObserver observer;
    final ExamInfoUtils.ExamInfo newExamInfo;

    PullMicPermissionGrantListener(final ExamPullObserver observer, final ExamInfoUtils.ExamInfo newExamInfo) {
        super();
        this.observer = observer;
        this.newExamInfo = newExamInfo;
    }

    @Override
    public void onGrant(final int requestCode, final String[] permissions, final int[] grantResults) {
        LogUtils.d("ExamController", "requestCode:" + requestCode);
        // Matches the request code 100 that the pull observer passes. Unlike the push listener, it
        // reports the pull and opens the exam without touching ExamDataMgr.ready or
        // ExamController.submitted.
        if (requestCode == 100) {
            CocosReport.reportPullExam(this.newExamInfo);
            this.observer.controller.openCocosExam(this.newExamInfo);
        }
    }
}
