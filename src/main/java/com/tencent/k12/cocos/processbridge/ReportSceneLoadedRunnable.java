package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;

class ReportSceneLoadedRunnable implements Runnable {
    final CocosServerStub serverStub;

    ReportSceneLoadedRunnable(CocosServerStub cocosServerStub) {
        serverStub = cocosServerStub;
    }

    @Override
    public void run() {
        // Nothing is reported when requestInfo is null or isSubmitted is false. isSubmitted is set for
        // live and PK exams and cleared for playback exams.
        if (ExamDataMgr.requestInfo != null && ExamDataMgr.requestInfo.isSubmitted) {
            CocosReport.reportOnSceneLoaded();
        }
    }
}
