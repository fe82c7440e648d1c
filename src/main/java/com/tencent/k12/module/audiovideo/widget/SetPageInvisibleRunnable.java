/*
 * Sets the classroom activity's loading page to its Invisible state when run, and does nothing
 * else.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class SetPageInvisibleRunnable implements Runnable {

    final ClassroomActivity activity;

    SetPageInvisibleRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingPageView.setPageState(LoadingPageLayoutView.PageState.Invisible);
    }
}
