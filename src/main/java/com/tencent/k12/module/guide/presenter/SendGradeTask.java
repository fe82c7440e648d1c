/*
 * Delayed Runnable that holds the chosen grade until it is due, then asks the presenter to send it
 * to the server.
 */
package com.tencent.k12.module.guide.presenter;

class SendGradeTask implements Runnable {
    final GuidePresenter presenter;
    final String grade;

    SendGradeTask(GuidePresenter presenter, String grade) {
        this.presenter = presenter;
        this.grade = grade;
    }

    @Override
    public void run() {
        presenter.sendGradeOptions(grade);
    }
}
