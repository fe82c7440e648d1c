/*
 * Runnable that FlutterGradeMgr posts with a delay; running it repeats notifyUnreadMsgGradeChange
 * for the held grade, so the readiness check happens again.
 */
package com.tencent.k12.flutter.Manager;

class DelayedGradeNotifier implements Runnable {

    final FlutterGradeMgr gradeMgr;
    final String grade;

    DelayedGradeNotifier(FlutterGradeMgr inMgr, String inGrade) {
        gradeMgr = inMgr;
        grade = inGrade;
    }

    @Override
    public void run() {
        gradeMgr.notifyUnreadMsgGradeChange(grade);
    }
}
