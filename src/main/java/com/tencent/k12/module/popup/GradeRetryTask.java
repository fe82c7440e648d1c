/*
 * Delayed retry posted by GradeDbCallback that calls the presenter's
 * showPopupIfNeedAfterDlgInternal again after one second.
 */
package com.tencent.k12.module.popup;

class GradeRetryTask implements Runnable {
    final GradeDbCallback callerTask;

    GradeRetryTask(GradeDbCallback callerTask) {
        this.callerTask = callerTask;
    }

    @Override
    public void run() {
        callerTask.presenter.showPopupIfNeedAfterDlgInternal();
    }
}
