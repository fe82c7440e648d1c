/*
 * Runnable that makes the multi-annex controller check for exam pushes each time it runs.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

class ExamMultiRefreshRunnable implements Runnable {
    final ExamMultiAnnexController controller;

    ExamMultiRefreshRunnable(ExamMultiAnnexController examMultiAnnexController) {
        this.controller = examMultiAnnexController;
    }

    public void run() {
        this.controller.checkExamPushes();
    }
}
