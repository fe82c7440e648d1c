/*
 * Shows the recommendation view of the countdown's course detail view; CountdownTask posts it 8
 * seconds after class end when the viewer is in class.
 */
package com.tencent.k12.module.audiovideo.widget;

class DisplayViewTask implements Runnable {
    final CountdownTask countdownTask;

    DisplayViewTask(CountdownTask countdownTask) {
        super();
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        this.countdownTask.infoView.recommendPresenter.display(true);
    }
}
