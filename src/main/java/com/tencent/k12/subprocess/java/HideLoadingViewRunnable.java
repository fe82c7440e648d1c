/*
 * Hides the activity's loading view by setting it to GONE, and does nothing if that view was never
 * created.
 */
package com.tencent.k12.subprocess.java;

import android.view.View;

class HideLoadingViewRunnable implements Runnable {
    final K12CocosActivity activity;

    HideLoadingViewRunnable(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
