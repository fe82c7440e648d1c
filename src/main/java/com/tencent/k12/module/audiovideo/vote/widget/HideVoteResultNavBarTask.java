/*
 * Runnable that hides the vote result view and then hides the navigation bar of the Activity that
 * hosts that view.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;

class HideVoteResultNavBarTask implements Runnable {
    final VoteResultResponseView view;

    HideVoteResultNavBarTask(VoteResultResponseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        // The cast requires the view's context to be an Activity, or run throws
        // ClassCastException.
        MiscUtils.hideNavigationBar((Activity)view.getContext());
    }
}
