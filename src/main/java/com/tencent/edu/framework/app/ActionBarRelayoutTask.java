/*
 * Posted after a right-side view is added, so the middle area is re-centred once layout widths are
 * known.
 */
package com.tencent.edu.framework.app;

class ActionBarRelayoutTask implements Runnable {

    final CommonActionBar actionBar;

    ActionBarRelayoutTask(CommonActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        actionBar.adjustCenterViewMargins();
    }
}
