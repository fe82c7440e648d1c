/*
 * Runnable posted with a delay; when it runs, it asks the controller for the score of one exam
 * index.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

class ExamScoreRequestTask implements Runnable {
    final SGExamController controller;
    final int index;

    ExamScoreRequestTask(SGExamController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.requestScore(index);
    }
}
