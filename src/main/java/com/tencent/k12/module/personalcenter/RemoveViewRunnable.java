/*
 * Hides the home view's bubble layout and then removes it from the home view; it does nothing when
 * bubbleLayout is null.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

class RemoveViewRunnable implements Runnable
{
    final HomePageMyHomeLayoutView homeView;
    RemoveViewRunnable(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run()
    {
        if(null == homeView.bubbleLayout) {
            return ;
        }
        homeView.bubbleLayout.setVisibility(View.GONE);
        homeView.removeView(homeView.bubbleLayout);
    }
}
