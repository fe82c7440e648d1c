/*
 * Makes the icon's host vote view VISIBLE on each tap, exactly like the click listener, and
 * ignores taps while no host is set.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

class VoteLittleIconTapListener implements View.OnClickListener {
    final VoteLittleIconView icon;

    VoteLittleIconTapListener(VoteLittleIconView icon) {
        this.icon = icon;
    }
    @Override
    public void onClick(View v) {
        if (icon.hostVoteView != null) {
            icon.hostVoteView.setVisibility(View.VISIBLE);
        }
    }
}
