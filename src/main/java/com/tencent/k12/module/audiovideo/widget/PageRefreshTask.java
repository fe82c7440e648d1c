/*
 * Refreshes the activity's session, then hides the loading page by setting its state to Invisible;
 * both fields must be set before this runs.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class PageRefreshTask implements Runnable {
    private final ClassroomActivity activity;

    PageRefreshTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.eduSession.refresh();
        activity.loadingPageView.setPageState(LoadingPageLayoutView.PageState.Invisible);
    }
}
