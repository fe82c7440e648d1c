/*
 * On tap, cancels the pending hide-bubble task on the UI thread and removes the home view's bubble
 * layout if one exists.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;

class DismissViewClickListener implements View.OnClickListener {
    final HomePageMyHomeLayoutView homeView;

    DismissViewClickListener(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onClick(View v) {
        // Cancelled before the null check, so the delayed hide cannot run against a bubble that is
        // already gone.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(homeView.hideBubbleRunnable);

        if (homeView.bubbleLayout == null) {
            return;
        }
        homeView.bubbleLayout.setVisibility(View.GONE);
        homeView.removeView(homeView.bubbleLayout);
    }
}
