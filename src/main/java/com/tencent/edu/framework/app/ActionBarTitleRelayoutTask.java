/*
 * Posted after the title changes, so the centre-margin adjustment runs on a later pass of the
 * message queue.
 */
package com.tencent.edu.framework.app;

class ActionBarTitleRelayoutTask implements Runnable {
    final CommonActionBar actionBar;

    ActionBarTitleRelayoutTask(CommonActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        actionBar.adjustCenterViewMargins();
    }
}
